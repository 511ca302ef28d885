/*
 * Returns value times multiplier plus offset as text; 2, 3, 1 gives "7.0".
 */
package app.canvas;

public final class NumberFormulas {
    public static String multiplyAdd(double value, double multiplier, double offset) {
        return Double.toString(value * multiplier + offset);
    }
}
