// Stand-in for an ads SDK internal, under a readable name: a call to the ad engine that is under
// way; finish() ends it.
package adsupport;

public class PendingCall {
    public boolean finished;

    public void finish() {
        finished = true;
    }
}
