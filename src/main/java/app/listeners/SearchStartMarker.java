/*
 * Empty class whose simple name labels toggleSearch stop-branch failures in logs.
 */
package app.listeners;

public class SearchStartMarker {
    public SearchStartMarker() {}
}
