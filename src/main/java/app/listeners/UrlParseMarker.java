package app.listeners;

/**
 * Holds no state. Its class is referenced when logging URL parse errors of LoadTemplatesTask.
 */
public class UrlParseMarker {
    public UrlParseMarker() {}
}
