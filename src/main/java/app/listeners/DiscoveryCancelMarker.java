/*
 * Empty class whose simple name labels cancelDiscovery failures in log calls.
 */
package app.listeners;

public class DiscoveryCancelMarker {
    public DiscoveryCancelMarker() {}
}
