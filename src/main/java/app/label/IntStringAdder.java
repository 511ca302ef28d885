package app.label;

/**
 * Utility class for adding to a string number.
 */
public final class IntStringAdder {

    /**
     * Adds an offset to the string number.
     *
     * @param number the string number
     * @param offset the value to add
     * @return the resulting string number
     */
    public static String incrementString(String number, int offset) {
        // Input must be an integer string: "7" with offset 3 gives "10"; int overflow wraps
        // silently.
        return Integer.toString(Integer.parseInt(number) + offset);
    }
}
