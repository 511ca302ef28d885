package text;

import com.google.zxing.datamatrix.encoder.HighLevelEncoder;

import java.lang.reflect.Method;

/**
 * Character tests of the Data Matrix encoder, handed on to zxing.
 */
public final class CharUtils {

    /**
     * The encodation mode to use next for data from position on, staying in currentMode where it
     * pays (zxing's modes: 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base256). zxing keeps its
     * look-ahead test to its package, so it is reached by reflection.
     */
    public static int lookAhead(String data, int position, int currentMode) {
        try {
            Method lookAheadTest = HighLevelEncoder.class.getDeclaredMethod("lookAheadTest", CharSequence.class,
                    int.class, int.class);
            lookAheadTest.setAccessible(true);
            return (Integer) lookAheadTest.invoke(null, data, position, currentMode);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
