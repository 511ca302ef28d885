/*
 * Empty class whose simple name labels searchTicker rescheduling failures in logs.
 */
package app.listeners;

public class SearchTickMarker {
    public SearchTickMarker() {}
}
