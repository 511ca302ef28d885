/*
 * Empty class whose simple name labels toggleSearch start-branch failures in logs.
 */
package app.listeners;

public class SearchStopMarker {
    public SearchStopMarker() {}
}
