/*
 * Helpers for reading Vorbis headers from a ParsableByteArray: small holders for identification
 * header fields, comment headers and modes, a check of the type byte and "vorbis" tag that start
 * each header, and a bit-length helper. The holders keep only some of their constructor arguments.
 * Parse errors are ParserException objects thrown unchecked through rethrow.
 */
package app.vorbis;

import androidx.media2.exoplayer.external.ParserException;
import androidx.media2.exoplayer.external.util.ParsableByteArray;

public final class VorbisUtil {

  public static final class IdentificationHeader {

    public final int channels;
    public final long sampleRate;
    public final int bitrateMaximum;
    public final int bitrateNominal;
    public final int bitrateMinimum;
    public final byte[] setupData;

    /**
     * Version, both block sizes and the framing flag are accepted but not kept.
     */
    public IdentificationHeader(
        long version,
        int channels,
        long sampleRate,
        int blockSize0,
        int bitrateMaximum,
        int blockSize1,
        int bitrateNominal,
        int bitrateMinimum,
        boolean framingFlag,
        byte[] setupData) {

      this.channels = channels;
      this.sampleRate = sampleRate;
      this.bitrateMaximum = bitrateMaximum;
      this.bitrateNominal = bitrateNominal;
      this.bitrateMinimum = bitrateMinimum;
      this.setupData = setupData;
    }

  }

  public static final class CommentHeader {

    /**
     * None of the arguments are kept.
     */
    public CommentHeader(String vendor, String[] comments, int commentListLen) {
    }

  }

  public static final class Mode {

    public final boolean blockFlag;

    /**
     * Only blockFlag is kept; the three int arguments are dropped.
     */
    public Mode(
        boolean blockFlag,
        int mapping,
        int mapping1,
        int mapping2) {

      this.blockFlag = blockFlag;
    }

  }

  /**
   * Returns false instead of throwing when quiet is set. Reads the type byte, then "vorbis"
   * one byte at a time, and stops at the first mismatch, so the reader position after a failure
   * varies.
   */
  public static boolean checkHeader(int headerType, ParsableByteArray reader, boolean quiet) {

    // Seven bytes are the type byte plus the six letters of "vorbis".
    if (reader.bytesLeft() < 7) {
      if (quiet) {
        return false;
      }

      // Writing throw before rethrow tells the compiler the method ends here, although rethrow
      // itself throws.
      throw rethrow(new ParserException("too short header: " + reader.bytesLeft()));
    }

    if (reader.readUnsignedByte() != headerType) {
      if (quiet) {
        return false;
      }

      throw rethrow(new ParserException("expected header type "
          + Integer.toHexString(headerType)));
    }

    if (reader.readUnsignedByte() != 'v'
        || reader.readUnsignedByte() != 'o'
        || reader.readUnsignedByte() != 'r'
        || reader.readUnsignedByte() != 'b'
        || reader.readUnsignedByte() != 'i'
        || reader.readUnsignedByte() != 's') {

      if (quiet) {
        return false;
      }

      throw rethrow(new ParserException("expected characters 'vorbis'"));
    }

    return true;
  }

  // Number of significant bits of the value.
  public static int bitLength(int curSample) {
    int length = 0;
    // The unsigned shift halves the value each pass; for 5 (binary 101) the loop runs three times
    // and returns 3, while zero and any negative input return 0.
    for (; curSample > 0; curSample >>>= 1) {
      length++;
    }
    return length;
  }

  // Throws the exception without declaring it in the signature.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased at runtime, so the given exception propagates
    // unchanged and unwrapped.
    throw (T) thrown;
  }

}
