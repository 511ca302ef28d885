package app.listeners;

/**
 * Holds no state. Its class is referenced when logging stream open errors of LoadTemplatesTask.
 */
public class StreamOpenMarker {
    public StreamOpenMarker() {}
}
