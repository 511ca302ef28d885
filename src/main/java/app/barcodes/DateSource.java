package app.barcodes;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time values of a label. A date-offset variable carries its definition as
 * "pattern|offset|unit" (unit: d days, m months, y years, h hours); a plain date variable passes
 * its pattern to formatValue.
 */
public class DateSource {
    public Context context;
    public String format = "dd/MM/yyyy";
    public String offset = "0";
    public String offsetUnit = "d";

    public DateSource(Context context) {
        this.context = context;
    }

    public DateSource(Context context, String definition) {
        this.context = context;
        if (definition != null) {
            String[] parts = definition.split("\\|", -1);
            if (parts.length > 0 && !parts[0].isEmpty()) format = parts[0];
            if (parts.length > 1 && !parts[1].isEmpty()) offset = parts[1];
            if (parts.length > 2 && !parts[2].isEmpty()) offsetUnit = parts[2];
        }
    }

    /**
     * The current date and time moved by the offset, in the given pattern, or in this source's
     * own pattern when the argument is null. An invalid pattern gives the text unchanged.
     */
    public String formatValue(String pattern) {
        String p = pattern == null ? format : pattern;
        Calendar calendar = Calendar.getInstance();
        int amount;
        try {
            amount = Integer.parseInt(offset.trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        switch (offsetUnit) {
            case "m": calendar.add(Calendar.MONTH, amount); break;
            case "y": calendar.add(Calendar.YEAR, amount); break;
            case "h": calendar.add(Calendar.HOUR_OF_DAY, amount); break;
            default: calendar.add(Calendar.DAY_OF_MONTH, amount); break;
        }
        try {
            return new SimpleDateFormat(p, Locale.getDefault()).format(calendar.getTime());
        } catch (IllegalArgumentException e) {
            return p;
        }
    }

    public String formatYymmddTime() {
        return new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
    }

    public String formatDdmmyyTime() {
        return new SimpleDateFormat("ddMMyyHHmmss", Locale.US).format(Calendar.getInstance().getTime());
    }

    public String getTimestamp() {
        return Long.toString(System.currentTimeMillis());
    }
}
