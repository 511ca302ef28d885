package app.label;

/**
 * Puts the last digits of a zero-padded number after a command letter.
 */
public final class TextStyler {

    /**
     * Appends the end of padded, from its length plus offset, to prefix: ("00101", -4, "V") gives
     * "V0101".
     */
    public static String appendTail(String padded, int offset, StringBuilder prefix) {
        return prefix.append(StringTail.tailOf(padded, offset)).toString();
    }
}
