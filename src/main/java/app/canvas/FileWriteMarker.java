package app.canvas;

/**
 * Marker class used to reference the source of a file write while logging.
 */
public class FileWriteMarker {
}
