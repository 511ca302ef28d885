// Stand-in for an ads SDK internal, under a readable name: an ad load and the loader that runs it.
package adsupport;

public class AdLoadTask {

    public interface Loader {
        void load(AdRequestParams params, AdConfiguration configuration, AdapterWrapper adapter) throws TaskException;
    }

    public final Loader loader;

    public AdLoadTask(Loader loader) {
        this.loader = loader;
    }
}
