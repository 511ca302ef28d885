package app.listeners;

/**
 * Holds no state. Its class is referenced when logging stream read errors of LoadTemplatesTask.
 */
public class StreamReadMarker {
    public StreamReadMarker() {}
}
