package com.pritatro.player.ffdec;

import unnamed.Format;
import unnamed.SignFormatKt;

/**
 * Audio renderer on FfmpegAudioDecoder, for the audio codecs the platform may lack. Without the
 * native library it reports every format unsupported.
 */
public final class FfmpegAudioRenderer {
    private static final String TAG = "FfmpegAudioRenderer";

    /** Set when the audio sink skipped enough silence to report; cleared once reported. */
    public boolean hasPendingReportedSkippedSilence;

    private FfmpegAudioDecoder decoder;

    public String getName() {
        return TAG;
    }

    public int supportsFormat(Format format) {
        if (FfmpegAudioDecoder.codecName(format.sampleMimeType) == null || !FfmpegLibrary.isAvailable()) {
            return SignFormatKt.createCapabilities(0, 0, 0, 0);
        } else if (format.cryptoType != 0) {
            return SignFormatKt.createCapabilities(2, 0, 0, 0);
        }
        // Format handled (4), by a primary decoder (128).
        return 132;
    }

    public FfmpegAudioDecoder createDecoder(Format format) throws FfmpegDecoderException {
        int initialInputBufferSize = format.maxInputSize != -1 ? format.maxInputSize : 5760;
        decoder = new FfmpegAudioDecoder(format, 16, 16, initialInputBufferSize);
        return decoder;
    }
}
