package video;

import androidx.media2.exoplayer.external.extractor.TrackOutput;

import android.util.Log;

import androidx.media2.exoplayer.external.util.ParsableByteArray;

/**
 * Reads caption data out of SEI payloads and writes it to track outputs.
 */

public final class CeaUtil {

    private static final int PAYLOAD_TYPE_CC = 4; // closed captions

    /**
     * Consume an SEI buffer which may contain caption data.
     *
     * @param presentationTimeUs The presentation time in microseconds for a sample containing this SEI.
     * @param seiBuffer          The buffer positioned at the start of the SEI data.
     * @param outputs            The track outputs to output any contained caption data to.
     */
    public static void consumeSei(long presentationTimeUs, ParsableByteArray seiBuffer,
                                  TrackOutput[] outputs) {
        // One trailing byte cannot hold both a type and a size, so the loop stops once a single
        // byte is left.
        while (seiBuffer.bytesLeft() > 1) {
            int payloadType = readExtendedValue(seiBuffer);
            int payloadSize = readExtendedValue(seiBuffer);

            // Computed before the body is read, so the final setPosition lands on the next payload
            // however many body bytes were consumed.
            int nextPayloadPosition = seiBuffer.getPosition() + payloadSize;
            // A size of -1 means the buffer ran out while the size was being read. Either way the
            // rest of the unit is skipped.
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPayloadPosition = seiBuffer.limit();
            } else if (payloadType == PAYLOAD_TYPE_CC &&
                    payloadSize >= 8) {
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.readUnsignedShort();
                int userIdentifier = 0;
                // Provider 0x31 carries a four-byte user identifier before the type code. Provider
                // 0x2f instead has one extra byte after it.
                if (providerCode == 0x31) {
                    userIdentifier = seiBuffer.readInt();
                }
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                if (providerCode == 0x2f)
                    seiBuffer.skipBytes(1);

                boolean processCaptionData = countryCode == 0xB5
                        && (providerCode == 0x31
                        || providerCode == 0x2f)
                        && userDataTypeCode == 0x03;

                if (providerCode == 0x31)
                    processCaptionData &= userIdentifier == 0x4741_3934;

                if (processCaptionData) {
                    sendCcData(presentationTimeUs, seiBuffer, outputs);
                }
            }
            seiBuffer.setPosition(nextPayloadPosition);
        }
    }

    public static void sendCcData(long presentationTimeUs, ParsableByteArray seiBuffer,
                                  TrackOutput[] outputs) {
        // Bit 0x40 gates processing, and the low five bits give the unit count at three bytes
        // each: 0x45 gives 5 units, 15 bytes.
        int ccInformation = seiBuffer.readUnsignedByte();
        boolean processCcData = (ccInformation & 0x40) != 0;

        if (!processCcData)
            return;

        seiBuffer.skipBytes(1);
        int ccUnitCount = ccInformation & 0x1F;
        int length = ccUnitCount * 3;
        int size = length;
        // Every output must receive the same bytes, so the start is saved and restored before each
        // write.
        int position = seiBuffer.getPosition();
        for (TrackOutput output : outputs) {
            seiBuffer.setPosition(position);
            output.sampleData(seiBuffer, size);
            output.sampleMetadata(presentationTimeUs, 1, size, 0, null);
        }
    }

    // Sums bytes until one is not 0xFF; returns -1 if the buffer runs out.
    public static int readExtendedValue(ParsableByteArray buffer) {
        // Example: bytes FF FF 05 give 255 + 255 + 5 = 515.
        int count = 0;
        int b;
        do {
            if (buffer.bytesLeft() == 0)
                return -1;
            b = buffer.readUnsignedByte();
            count += b;
        } while (b == 0xFF /* 255 */);
        return count;
    }

}
