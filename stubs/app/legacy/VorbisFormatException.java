// Stand-in for ExoPlayer's ParserException, under the name the Vorbis reader uses: the data is not
// what its format says.
package app.legacy;

import java.io.IOException;

public class VorbisFormatException extends IOException {
    public VorbisFormatException(String message) {
        super(message);
    }
}
