package app.label;

/**
 * Utility class for integer-to-string conversion.
 */
public final class IntAppender {

    /**
     * Appends the string representation of the provided int to the given StringBuilder.
     *
     * @param number the integer to append
     * @param currentString the StringBuilder to which the value will be appended
     * @return the final string after appending the integer value
     */
    public static String appendInt(int number, StringBuilder currentString) {
        // Mutates the caller's builder; the returned string holds everything it already contained,
        // not only the number.
        currentString.append(Integer.toString(number));
        return currentString.toString();
    }
}
