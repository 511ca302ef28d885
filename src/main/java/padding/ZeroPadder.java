package padding;

/**
 * Puts zeros (or any other text) in front of a value, so that its last digits can be cut out to a
 * fixed width, e.g. "000" + 7 gives "0007".
 */
public final class ZeroPadder {

    public static String concat(String padding, Object value) {
        return padding + value;
    }

    public static String append(String text, String suffix) {
        return text + suffix;
    }

    public static String pad(String text, String suffix) {
        return text + suffix;
    }

    public static String padWith(String text, String suffix) {
        return text + suffix;
    }
}
