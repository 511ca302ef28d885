package encoding;

/**
 * Encodes the next part of a Data Matrix message in one encodation mode.
 */
public interface SegmentEncoder {

    void encode(EncodingState state);
}
