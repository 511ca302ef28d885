// Stand-in for ExoPlayer's TrackOutput: receives a track's sample bytes and then each sample's
// time, flags, size and offset.
package extractor;

import parser.BitReader;

public interface TrackOutput {
    void sampleData(BitReader data, int length);

    void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);

    /** Stand-in for ExoPlayer's TrackOutput.CryptoData: how an encrypted sample is encrypted. */
    final class CryptoData {
        public final int cryptoMode;
        public final byte[] encryptionKey;

        public CryptoData(int cryptoMode, byte[] encryptionKey) {
            this.cryptoMode = cryptoMode;
            this.encryptionKey = encryptionKey;
        }
    }
}
