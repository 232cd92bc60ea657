/*
 * Video renderer for MPEG-1 and MPEG-2 that builds an FfmpegVideoDecoder per format. It keeps the
 * last decoder created, so it can later forward output-mode changes and surface rendering to it.
 * It reports format support from the MIME type, whether the library is available, and the crypto
 * type. It judges decoder reuse by whether the MIME type is unchanged.
 */
package com.pritatro.player.ffdec;

import android.os.Handler;
import android.view.Surface;

import androidx.media3.decoder.VideoDecoderOutputBuffer;

import java.util.Objects;

import unnamed.CryptoConfig;
import unnamed.DecoderVideoRenderer;
import unnamed.Format;
import unnamed.SignFormatKt;
import unnamed.TrackKey;
import unnamed.VideoRendererEventListener;

public final class Mpeg2VideoRenderer extends DecoderVideoRenderer {

    private static final String TAG = "Mpeg2VideoRenderer";

    /**
     * Set by createDecoder and null until then. setDecoderOutputMode ignores calls while it is
     * null, and renderOutputBufferToSurface throws.
     */
    private FfmpegVideoDecoder decoder;

    public Mpeg2VideoRenderer(long allowedJoiningTimeMs, Handler eventHandler,
                              VideoRendererEventListener eventListener, int maxDroppedFrames) {
        super(allowedJoiningTimeMs, eventHandler, eventListener, maxDroppedFrames);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) {
    }

    @Override
    public FfmpegVideoDecoder createDecoder(
            Format format, CryptoConfig cryptoConfig) throws FfmpegDecoderException {
        String mimeType = format.sampleMimeType;
        // Only "video/mpeg" selects the MPEG-1 codec. Any other type, including "video/mpeg2",
        // gets mpeg2video.
        String codecName = Objects.equals(mimeType, "video/mpeg") ? "mpeg1video" : "mpeg2video";
        // A format with no declared maximum, given as -1, falls back to 1 MiB input buffers.
        int initialInputBufferSize =
                format.maxInputSize != -1 ? format.maxInputSize : 1024 * 1024;
        // The thread count is clamped to the range 1 to 4. For example, 8 cores give 4 and 2 cores
        // give 2.
        int threads = Math.max(1, Math.min(4, Runtime.getRuntime().availableProcessors()));
        decoder =
                new FfmpegVideoDecoder(
                        /* numInputBuffers= */ 4,
                        /* numOutputBuffers= */ 4,
                        initialInputBufferSize,
                        codecName,
                        threads);
        return decoder;
    }

    @Override
    public long getDurationToProgressUs(long positionUs, long elapsedRealtimeUs) {
        return SignFormatKt.defaultDurationToProgressUs(this);
    }

    @Override
    public void setDecoderOutputMode(int outputMode) {
        if (decoder != null) {
            decoder.setOutputMode(outputMode);
        }
    }

    @Override
    public void renderOutputBufferToSurface(VideoDecoderOutputBuffer outputBuffer, Surface surface)
            throws FfmpegDecoderException {
        if (decoder == null) {
            throw new FfmpegDecoderException("Decoder not initialized");
        }
        decoder.renderToSurface(outputBuffer, surface);
        // The buffer is released only after a render that did not throw.
        outputBuffer.release();
    }

    @Override
    public TrackKey canReuseDecoder(
            String decoderName, Format oldFormat, Format newFormat) {
        // Only the MIME type is compared. The same type passes 3 and 0 to TrackKey, and a changed
        // type passes 0 and 8.
        boolean isModuleEqual = Objects.equals(oldFormat.sampleMimeType, newFormat.sampleMimeType);
        int different = isModuleEqual ? 3 : 0;
        int contentIdChanged = isModuleEqual ? 0 : 8;
        return new TrackKey(decoderName, oldFormat, newFormat, different, contentIdChanged);
    }

    @Override
    public int supportsFormat(Format format) {
        final String mimeType = format.sampleMimeType;
        // Non-MPEG types and a missing library both get all-zero capabilities. Encrypted content
        // differs only in its first argument, and every other format gets the fixed value 148.
        if (!"video/mpeg2".equals(mimeType) && !"video/mpeg".equals(mimeType)) {
            return SignFormatKt.createCapabilities(0, 0, 0, 0);
        } else if (!FfmpegLibrary.isAvailable()) {
            return SignFormatKt.createCapabilities(0, 0, 0, 0);
        } else if (format.cryptoType != 0) {
            return SignFormatKt.createCapabilities(2, 0, 0, 0);
        }
        return 148;
    }
}
