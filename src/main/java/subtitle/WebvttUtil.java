package subtitle;

import java.util.regex.Pattern;

import w1.l_2;
import w1.w_2;

public final class WebvttUtil {
    public static final Pattern NOTE_PATTERN = Pattern.compile("^NOTE(( |\t).*)?$");

    public static long parseTimestamp(String timestampExp) {
        int ignored = w_2.a;
        String[] parts = timestampExp.split("\\.", 2);
        long timestampUs = 0;
        // Each field multiplies the running total by 60 before adding itself, so the total is in
        // seconds despite the variable name.
        for (String part : w_2.B(parts[0], ":")) {
            timestampUs = (timestampUs * 60) + Long.parseLong(part);
        }
        long timestampMs = timestampUs * 1000;
        if (parts.length == 2) {
            // The fraction is added as a raw millisecond count, so it assumes three digits.
            timestampMs += Long.parseLong(parts[1]);
        }
        // Milliseconds times 1000 gives microseconds.
        return timestampMs * 1000;
    }

    public static boolean isWebvttHeader(l_2 input) {
        String currentLine = input.j();
        return currentLine != null && currentLine.startsWith("WEBVTT");
    }
}
