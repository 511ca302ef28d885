package app.label;

/**
 * Adds a size in dots to a position in dots.
 */
public final class CoordinateUtils {

    /**
     * Returns dots plus position as text: ("80", 20) gives "100".
     */
    public static String addOffset(String dots, int position) {
        return Integer.toString(Integer.parseInt(dots) + position);
    }
}
