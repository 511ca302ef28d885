package app.label;

/** Returns the end of a String, starting at its length plus an offset. */
public final class StringTail {

    /**
     * Returns the substring starting from (length + offset) to the end of the input string.
     *
     * @param currentString the input string
     * @param offset the offset to calculate the starting index
     * @return the substring starting from (length + offset) to the end of the input string
     */
    public static String tailOf(String currentString, int offset) {
        // Offset must be zero or negative: -3 on "label" returns "bel"; a positive offset or one
        // below -length throws.
        return currentString.substring(currentString.length() + offset);
    }
}
