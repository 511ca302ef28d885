package text;

import com.google.zxing.datamatrix.encoder.HighLevelEncoder;

/**
 * Character tests of the Data Matrix encoder, handed on to zxing.
 */
public final class CharUtils {

    /**
     * The encodation mode to use next for data from position on, staying in currentMode where it
     * pays (zxing's modes: 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base256).
     */
    public static int lookAhead(String data, int position, int currentMode) {
        return HighLevelEncoder.lookAheadTest(data, position, currentMode);
    }
}
