package app.listeners;

/**
 * Holds no state. Its class is referenced when logging PDF load errors in PrintDocumentsActivity.
 */
public class PdfLoadMarker {
    public PdfLoadMarker() {}
}
