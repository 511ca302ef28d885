// Stand-in for an ads SDK internal, under a readable name: a listener of ad events.
package adsupport;

public interface AdEventListener {
    void onAdEvent(String event);
}
