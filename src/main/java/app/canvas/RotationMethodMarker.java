package app.canvas;

/**
 * Marker class used to reference the rotation method while logging.
 */
public class RotationMethodMarker {
}
