package counters;

/**
 * Reads the usage counters that the menu stores as text.
 */
public final class ClickCounter {

    /**
     * @return the stored count, or 0 when none is stored yet (null, the default text) or it is not
     * a whole number
     */
    public static int parseCount(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
