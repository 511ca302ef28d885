package billing;

/**
 * Number helpers of the app bar's scrolling behaviour.
 */
public final class BillingRestoreTask {

    /**
     * @return value limited to the range min..max
     */
    public static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }
}
