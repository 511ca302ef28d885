package app.label;

/**
 * Scales a font dimension for the TEC fonts that print wider or taller than their nominal size.
 */
public final class FieldSpec {

    /**
     * Returns size times factor: (10.0, 1.2) gives 12.0.
     */
    public static Double adjust(Double size, double factor) {
        return size * factor;
    }
}
