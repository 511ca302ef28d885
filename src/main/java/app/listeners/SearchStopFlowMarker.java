/*
 * Empty class whose simple name labels stopSearch ticker-cleanup failures in logs.
 */
package app.listeners;

public class SearchStopFlowMarker {
    public SearchStopFlowMarker() {}
}
