// Stand-in for the ads SDK's initialisation status, under a readable name.
package adcallbacks;

public class SdkStatus {
    public final boolean ready;

    public SdkStatus(boolean ready) {
        this.ready = ready;
    }
}
