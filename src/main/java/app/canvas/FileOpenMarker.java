package app.canvas;

/**
 * Marker class used to reference the source of a file open while logging.
 */
public class FileOpenMarker {
}
