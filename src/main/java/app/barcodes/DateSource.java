package app.barcodes;

import android.content.Context;

import talvorix.posters.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time values of a label. A date-offset variable carries its definition as
 * "[DTO]|pattern|unit|offset|", as VariableDateOffsetActivity builds it (unit: the day, month or
 * year list value); a plain date variable passes its pattern to formatValue.
 */
public class DateSource {
    public Context context;
    public String format = "dd/MM/yyyy";
    public String offset = "0";
    public String offsetUnit = "";

    public DateSource(Context context) {
        this.context = context;
    }

    public DateSource(Context context, String definition) {
        this.context = context;
        if (definition != null && definition.startsWith("[DTO]")) {
            String[] parts = definition.split("\\|", -1);
            if (parts.length > 1 && !parts[1].isEmpty()) format = parts[1];
            if (parts.length > 2) offsetUnit = parts[2];
            if (parts.length > 3 && !parts[3].isEmpty()) offset = parts[3];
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
        if (offsetUnit.equals(context.getString(R.string.LIST_Values_VariableDateMonth))) {
            calendar.add(Calendar.MONTH, amount);
        } else if (offsetUnit.equals(context.getString(R.string.LIST_Values_VariableDateYear))) {
            calendar.add(Calendar.YEAR, amount);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, amount);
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
