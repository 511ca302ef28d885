/*
 * Empty class whose simple name labels startSearch failures in log calls.
 */
package app.listeners;

public class DiscoveryStartMarker {
    public DiscoveryStartMarker() {}
}
