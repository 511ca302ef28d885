// Stand-in for ExoPlayer's obfuscated ParsableByteArray (w1.l_2), as the WebVTT reader uses it:
// j() reads the next line (ending in \n, \r or \r\n) as UTF-8, or null at the end.
package w1;

import java.nio.charset.StandardCharsets;

public class l_2 {
    public final byte[] data;
    public int position;
    public final int limit;

    public l_2(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public String j() {
        if (position >= limit) {
            return null;
        }
        int end = position;
        while (end < limit && data[end] != '\n' && data[end] != '\r') {
            end++;
        }
        String line = new String(data, position, end - position, StandardCharsets.UTF_8);
        position = end;
        if (position < limit && data[position] == '\r') {
            position++;
        }
        if (position < limit && data[position] == '\n') {
            position++;
        }
        return line;
    }
}
