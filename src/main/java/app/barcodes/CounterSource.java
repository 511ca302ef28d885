package app.barcodes;

import android.content.Context;

import talvorix.posters.R;

/**
 * A counter variable. Its definition travels as one text,
 * "start|count|sign|width|padChar|refillMode|restart|stop|copy": the current value, the step, "+"
 * or "-", the printed width, the fill character, whether to fill, the value it restarts from, the
 * last value and the labels printed per value.
 */
public class CounterSource {
    public Context context;
    public String key;
    public long start = 1, count = 1, width = 0, restart = 1, stop = 999999999L, copy = 1, startValue = 1;
    public String sign = "+", padChar = "0", refillMode = "", step = "1";
    public boolean zeroFill;

    /**
     * The key is a saved definition (or a counter name, whose values start from the defaults).
     * A non-numeric first or second value leaves the default.
     */
    public CounterSource(String key, String first, String second, Context context) {
        this.context = context;
        this.key = key;
        if (key != null && key.contains("|")) {
            String[] p = key.split("\\|", -1);
            start = number(p, 0, start);
            count = number(p, 1, count);
            if (p.length > 2) sign = p[2];
            width = number(p, 3, width);
            if (p.length > 4) padChar = p[4];
            if (p.length > 5) refillMode = p[5];
            restart = number(p, 6, restart);
            stop = number(p, 7, stop);
            copy = number(p, 8, copy);
        } else {
            start = number(new String[]{first}, 0, start);
            count = number(new String[]{second}, 0, count);
        }
        startValue = start;
        step = Long.toString(count);
        zeroFill = width > 0 && "0".equals(padChar);
    }

    private static long number(String[] parts, int i, long fallback) {
        try {
            return Long.parseLong(parts[i].trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public void setRefillMode(String refillMode) {
        this.refillMode = refillMode;
    }

    public String serialize() {
        return start + "|" + count + "|" + sign + "|" + width + "|" + padChar + "|" + refillMode + "|" + restart + "|" + stop + "|" + copy;
    }

    /**
     * The current value, filled to the width with the fill character when the width is set and
     * refill is on.
     */
    public String getStartText() {
        return pad(start);
    }

    public String currentText() {
        return getStartText();
    }

    /**
     * The definition as a key, as the counter screen hands it back to the field and printing
     * stores it after moving the counter on.
     */
    public String formatCounter() {
        return serialize();
    }

    private String pad(long value) {
        String text = Long.toString(value);
        if (width <= 0 || padChar == null || padChar.isEmpty()) return text;
        if (context != null && !context.getString(R.string.ACTIVITY_AVC_CounterRefillYes).equals(refillMode)) return text;
        StringBuilder builder = new StringBuilder();
        while (builder.length() + text.length() < width) builder.append(padChar.charAt(0));
        return builder.append(text).toString();
    }

    /**
     * Moves to the next value by the step in the direction of the sign and returns it as text.
     * Counting up, a value past stop (the maximum) goes back to restart (the minimum); counting
     * down, a value below restart goes to stop.
     */
    public String nextValue() {
        long next = "-".equals(sign) ? start - count : start + count;
        if ("-".equals(sign) && next < restart) next = stop;
        else if (!"-".equals(sign) && next > stop) next = restart;
        start = next;
        return getStartText();
    }

    public String getCount() {
        return Long.toString(count);
    }

    public String getWidth() {
        return Long.toString(width);
    }

    public String getDigits() {
        return Long.toString(width > 0 ? width : Long.toString(start).length());
    }

    /**
     * The current definition, which the counter screen hands to the option screens and gets back.
     */
    public String getKey() {
        return serialize();
    }

    /**
     * The step with its sign, as printer counters take it (e.g. "+1", "-5").
     */
    public String buildSuffix() {
        return sign + count;
    }

    public String buildFieldCode() {
        return getStartText() + buildSuffix();
    }

    public String buildCountLine(String prefix) {
        return prefix + buildSuffix();
    }

    public String buildCalcCommand(int field) {
        return field + "=" + field + sign + count;
    }

    public String formatRecord(String separator) {
        return getStartText() + separator + buildSuffix();
    }

    /**
     * Declares counter number n with the current value, as the script printers number them
     * (CNT1$, CNT2$, ...).
     */
    public String buildCounter(int n) {
        return "CNT" + n + "$=\"" + getStartText() + "\"\r\n";
    }

    /**
     * The counting tail of a TEC barcode command: the step with its sign, ten digits, then the
     * current value as the data, e.g. ",+0000000001=007". The family and check digit are set in
     * the command itself.
     */
    public String buildBarcode(String family, String checkDigit) {
        String digits = "0000000000" + count;
        return "," + sign + digits.substring(digits.length() - 10) + "=" + getStartText();
    }
}
