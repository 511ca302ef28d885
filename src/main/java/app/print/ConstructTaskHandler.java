package app.print;

/**
 * Marker class used to name the source of a device sync failure while logging.
 */
public class ConstructTaskHandler {
}
