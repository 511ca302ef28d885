// Stand-in for an ads SDK internal, under a readable name: where an ad view's events come from.
package adsupport;

public class ViewEventSource {
    public final ListenerSet listeners;

    public ViewEventSource(ListenerSet listeners) {
        this.listeners = listeners;
    }
}
