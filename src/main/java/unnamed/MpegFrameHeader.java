/*
 * Decodes a 32-bit MPEG audio frame header into version, sample count, sample rate, bitrate, frame
 * length and channel count, returning false without changing any field when the sync, version,
 * layer, bitrate or sample-rate field is invalid.
 */
package unnamed;

// Mutable holder for a parsed MPEG audio frame header.
public final class MpegFrameHeader {
    public int versionBits;
    public String versionName;
    public int frameSize;
    public int sampleRate;
    public byte channelMode; // 1 = mono, 2 = stereo
    public int bitrate;
    public int samplesPerFrame;

    /**
     * Parse the 4-byte MPEG audio frame header packed in {@code header}.
     * On success the fields above are populated and {@code true} is returned;
     * on any invalid/reserved field returns {@code false}.
     */
    public final boolean parseHeader(int header) {
        // The top 11 bits must all be set: ~0x1fffff keeps bits 21 to 31, and -2097152 is that
        // mask itself.
        if ((header & ~0x1fffff) != -2097152) {
            return false;
        }
        int version = header >>> 19 & 3;
        // Version 1 and layer 0 are the reserved codes; version 3 is MPEG-1, 2 is MPEG-2 and 0 is
        // MPEG-2.5, while layers 3, 2 and 1 mean Layer I, II and III.
        if (version == 1) {
            return false;
        }
        int layer = header >>> 17 & 3;
        if (layer == 0) {
            return false;
        }
        int bitrateIndex = header >>> 12 & 0xf;
        // Rejecting index 0 (free format) and 15 keeps bitrateIndex - 1 below within 0 to 13.
        if (bitrateIndex == 0 || bitrateIndex == 15) {
            return false;
        }
        int sampleRateIndex = header >>> 10 & 3;
        if (sampleRateIndex == 3) {
            return false;
        }
        this.versionBits = version;
        this.versionName = MpegTables.mimeTypes[3 - layer];
        int rate = MpegTables.sampleRates[sampleRateIndex];
        this.sampleRate = rate;
        // MPEG-2 halves the table rate and MPEG-2.5 quarters it.
        if (version == 2) {
            rate /= 2;
            this.sampleRate = rate;
        } else if (version == 0) {
            rate /= 4;
            this.sampleRate = rate;
        }

        int padding = header >>> 9 & 1;
        int samples = 1152;
        if (layer != 1) {
            if (layer != 2) {
                if (layer != 3) {
                    Checks.unexpected();
                    return false;
                }
                samples = 384;
            }
        } else if (version != 3) {
            samples = 576;
        }
        this.samplesPerFrame = samples;

        if (layer == 3) {
            int value;
            if (version == 3) {
                value = MpegTables.bitratesV1L1[bitrateIndex - 1];
            } else {
                value = MpegTables.bitratesV2L1[bitrateIndex - 1];
            }
            this.bitrate = value;
            this.frameSize = value * 12 / rate + padding << 2;
        } else {
            int factor = 144;
            if (version == 3) {
                int value;
                if (layer == 2) {
                    value = MpegTables.bitratesV1L2[bitrateIndex - 1];
                } else {
                    value = MpegTables.bitratesV1L3[bitrateIndex - 1];
                }
                this.bitrate = value;
                // Example: bitrate 128000 at rate 44100 without padding gives 144 * 128000 / 44100
                // = 417 bytes.
                this.frameSize = value * 144 / rate + padding;
            } else {
                if (layer == 1) {
                    // Layer III outside MPEG-1 uses 72 instead of 144, matching its 576 samples
                    // per frame.
                    factor = 72;
                }
                this.bitrate = MpegTables.bitratesV2[bitrateIndex - 1];
                this.frameSize = factor * this.bitrate / rate + padding;
            }
        }

        // Channel mode 3 in bits 6 and 7 is single channel and is stored as 1; the other modes
        // give 2.
        this.channelMode = (header >> 6 & 3) == 3 ? (byte) 1 : (byte) 2;
        return true;
    }
}
