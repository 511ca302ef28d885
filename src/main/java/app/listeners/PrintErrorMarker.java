package app.listeners;

/**
 * Holds no state. Its class is referenced when logging print errors in PrintDocumentsActivity.
 */
public class PrintErrorMarker {
    public PrintErrorMarker() {}
}
