// Stand-in for zxing's QR DataMask (com.google.zxing.qrcode.decoder.DataMask), which zxing keeps
// package-private: the eight mask patterns of the QR standard; unmaskBitMatrix(bits, dimension)
// removes the mask from a symbol in place. Its package leaves out com.google so that it doesn't
// shadow zxing's own class.
package zxing.qrcode.decoder;

import com.google.zxing.common.BitMatrix;

public enum DataMask {
    DATA_MASK_000 {
        @Override
        boolean isMasked(int i, int j) {
            return ((i + j) & 0x01) == 0;
        }
    },
    DATA_MASK_001 {
        @Override
        boolean isMasked(int i, int j) {
            return (i & 0x01) == 0;
        }
    },
    DATA_MASK_010 {
        @Override
        boolean isMasked(int i, int j) {
            return j % 3 == 0;
        }
    },
    DATA_MASK_011 {
        @Override
        boolean isMasked(int i, int j) {
            return (i + j) % 3 == 0;
        }
    },
    DATA_MASK_100 {
        @Override
        boolean isMasked(int i, int j) {
            return (((i / 2) + (j / 3)) & 0x01) == 0;
        }
    },
    DATA_MASK_101 {
        @Override
        boolean isMasked(int i, int j) {
            return (i * j) % 6 == 0;
        }
    },
    DATA_MASK_110 {
        @Override
        boolean isMasked(int i, int j) {
            return ((i * j) % 6) < 3;
        }
    },
    DATA_MASK_111 {
        @Override
        boolean isMasked(int i, int j) {
            return ((i + j + ((i * j) % 3)) & 0x01) == 0;
        }
    };

    abstract boolean isMasked(int i, int j);

    /** Flips every masked module of the dimension x dimension symbol. */
    public final void unmaskBitMatrix(BitMatrix bits, int dimension) {
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                if (isMasked(i, j)) {
                    bits.flip(j, i);
                }
            }
        }
    }
}
