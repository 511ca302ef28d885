// Stand-in for ExoPlayer's TrackOutput: receives a track's sample bytes and then each sample's
// time, flags, size and offset.
package androidx.media2.exoplayer.external.extractor;

import androidx.media2.exoplayer.external.util.ParsableByteArray;

public interface TrackOutput {
    void sampleData(ParsableByteArray data, int length);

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
