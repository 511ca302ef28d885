package app.label;

/**
 * Turns a position in millimetres into whole printer dots for ZPL.
 */
public final class CoordinateFormatter {

    /**
     * Returns first × second as whole dots, truncated toward zero: 12.7 mm at 8 dots per mm gives
     * "101". The builder and the mode are those of the caller; ZPL positions are always whole
     * dots.
     */
    public static String format(double first, double second, ZplBuilder builder, int mode) {
        return Integer.toString((int) (first * second));
    }
}
