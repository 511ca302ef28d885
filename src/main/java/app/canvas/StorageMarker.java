package app.canvas;

/**
 * Marker class used to reference the source of a storage fallback while logging.
 */
public class StorageMarker {
}
