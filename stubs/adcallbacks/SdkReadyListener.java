// Stand-in for the ads SDK's initialisation-complete listener, under a readable name.
package adcallbacks;

public interface SdkReadyListener {
    void onReady(SdkStatus initializationStatus);
}
