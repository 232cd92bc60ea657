package unnamed;

import android.os.Handler;
import android.view.Surface;

import androidx.media3.decoder.VideoDecoderOutputBuffer;

/**
 * Stand-in for the media3 DecoderVideoRenderer: the base of a video renderer that decodes with its
 * own decoder (createDecoder) and puts the pictures on a surface (renderOutputBufferToSurface).
 * The stand-in player draws nothing, so no render loop runs here.
 */
public abstract class DecoderVideoRenderer {
    /** How long a joining renderer may keep rendering before it must be ready, in ms. */
    public final long allowedJoiningTimeMs;
    public final Handler eventHandler;
    public final VideoRendererEventListener eventListener;
    public final int maxDroppedFramesToNotify;
    public final DecoderCounters decoderCounters = new DecoderCounters();

    protected DecoderVideoRenderer(long allowedJoiningTimeMs, Handler eventHandler,
                                   VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
        this.allowedJoiningTimeMs = allowedJoiningTimeMs;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.maxDroppedFramesToNotify = maxDroppedFramesToNotify;
    }

    public abstract String getName();

    /** The renderer capabilities for format (0 when it cannot play it). */
    public abstract int supportsFormat(Format format);

    protected abstract SimpleDecoder createDecoder(Format format, CryptoConfig cryptoConfig) throws DecoderException;

    protected abstract void renderOutputBufferToSurface(VideoDecoderOutputBuffer outputBuffer, Surface surface)
            throws DecoderException;

    /** -1 none, 0 YUV into the buffer, 1 straight to the surface. */
    protected abstract void setDecoderOutputMode(int outputMode);

    public void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) {
    }

    /** How soon the renderer wants to run again: 10 ms. */
    public long getDurationToProgressUs(long positionUs, long elapsedRealtimeUs) {
        return 10000;
    }

    /** Whether the decoder can go on with newFormat: by default it cannot (reuse not implemented). */
    protected TrackKey canReuseDecoder(String decoderName, Format oldFormat, Format newFormat) {
        return new TrackKey(decoderName, oldFormat, newFormat, 0, 1);
    }
}
