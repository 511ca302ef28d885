package app.listeners;

/**
 * Holds no state. Its class is referenced when logging stream close errors of LoadTemplatesTask.
 */
public class StreamCloseMarker {
    public StreamCloseMarker() {}
}
