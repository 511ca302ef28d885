/*
 * Helpers for WebVTT text: converting cue timestamps to microseconds, checking the header line,
 * and matching NOTE lines.
 */
package subtitle;

import androidx.media2.exoplayer.external.util.ParsableByteArray;
import androidx.media2.exoplayer.external.util.Util;

import java.util.regex.Pattern;

public final class WebvttUtil {
    /**
     * Matches "NOTE" alone, or "NOTE" followed by a space or tab and any text.
     */
    public static final Pattern NOTE_PATTERN = Pattern.compile("^NOTE(( |\t).*)?$");

    /**
     * "01:02.500" gives 1×60+2=62 s, then 62000 ms plus 500 ms = 62500 ms, then 62500000 µs. The
     * fraction is added as whole milliseconds, so ".5" adds 5 ms.
     */
    public static long parseTimestamp(String timestampExp) {
        String[] parts = timestampExp.split("\\.", 2);
        long timestampUs = 0;
        for (String part : Util.split(parts[0], ":")) {
            timestampUs = (timestampUs * 60) + Long.parseLong(part);
        }
        long timestampMs = timestampUs * 1000;
        if (parts.length == 2) {
            timestampMs += Long.parseLong(parts[1]);
        }
        return timestampMs * 1000;
    }

    public static boolean isWebvttHeader(ParsableByteArray input) {
        String currentLine = input.readLine();
        // A null line at the end of input gives false.
        return currentLine != null && currentLine.startsWith("WEBVTT");
    }
}
