// Stand-in for the Open Measurement SDK's activation state, under a readable name. There is no
// measurement here, so it is never activated unless activate() is called.
package app.omsdk;

public final class OmSdkState {
    public static final OmSdkState instance = new OmSdkState();

    public boolean active;

    public void activate() {
        active = true;
    }
}
