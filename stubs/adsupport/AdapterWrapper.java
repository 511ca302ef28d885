// Stand-in for an ads SDK internal, under a readable name: wraps the mediation adapter a load runs
// through.
package adsupport;

public class AdapterWrapper {
    public final Object adapter;

    public AdapterWrapper(Object adapter) {
        this.adapter = adapter;
    }
}
