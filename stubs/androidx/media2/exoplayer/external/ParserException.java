// Stand-in for ExoPlayer's ParserException (media2 copy): the data is not what its format says.
package androidx.media2.exoplayer.external;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException(String message) {
        super(message);
    }
}
