/*
 * Release callback stored in each decoder output buffer. On release it routes the buffer back to
 * the decoder that owns it, choosing the audio or video path by a kind byte.
 */
package com.pritatro.player.ffdec;

import androidx.media3.decoder.SimpleDecoderOutputBuffer;
import androidx.media3.decoder.VideoDecoderOutputBuffer;

import unnamed.ReusableItem;
import unnamed.SimpleDecoder;
import unnamed.TrackMatcher;

public final class OutputBufferReleaser implements TrackMatcher {
    /**
     * Kind 0 selects the audio path and any other value selects the video path. FfmpegVideoDecoder
     * passes 1.
     */
    public final byte kind;
    public final SimpleDecoder decoder;

    public OutputBufferReleaser(SimpleDecoder simpleDecoder, byte b) {
        this.kind = b;
        this.decoder = simpleDecoder;
    }

    @Override
    public final void release(ReusableItem reusableItem) {
        byte b = this.kind;
        SimpleDecoder simpleDecoder = this.decoder;
        // The casts depend on kind matching the decoder's real type. A mismatch fails with a
        // ClassCastException.
        switch (b) {
            case 0:
                FfmpegAudioDecoder.releaseOutput((FfmpegAudioDecoder) simpleDecoder,
                        (SimpleDecoderOutputBuffer) reusableItem);
                return;
            default:
                FfmpegVideoDecoder.releaseOutput((FfmpegVideoDecoder) simpleDecoder,
                        (VideoDecoderOutputBuffer) reusableItem);
                return;
        }
    }
}
