/*
 * Returns max minus the parsed value as text, so "3" with 10 gives "7.0".
 */
package app.canvas;

public final class NumberDiff {

    public static String subtract(String value, double max) {
        return Double.toString(max - Double.parseDouble(value));
    }

}
