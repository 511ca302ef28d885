/*
 * Parses rawValue, multiplies it by scale and returns the text; "2.5" at scale 2 gives "5.0".
 */
package app.canvas;

public final class ScaledNumbers {
    public static String scaleString(String rawValue, double scale) {
        return Double.toString(Double.parseDouble(rawValue) * scale);
    }
}
