package app.logging;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Shows the numbers that the field property screens store as text rounded to two decimals.
 */
public class MixedModeEncoder {

    public int mode;

    public MixedModeEncoder(int mode) {
        this.mode = mode;
    }

    /**
     * @return the value rounded half up to two decimals, such as "12.35" for "12.345", or the
     * value unchanged when it is not a number
     */
    public String roundToTwoDecimals(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public String encode(String value) {
        return roundToTwoDecimals(value);
    }
}
