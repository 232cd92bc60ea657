/*
 * Wraps a native FFmpeg video decoding context, held as a long handle, inside the SimpleDecoder
 * input/output buffer pool. The constructor opens the context, and release() frees it only after
 * super.release() has stopped the pool. Each decode call sends one input packet, then asks for one
 * frame. When the output mode is 0 or 1, it copies that frame's YUV planes into the output buffer.
 * The output buffers it creates carry an OutputBufferReleaser of kind 1, which leads back to
 * releaseOutput and so to the pool. renderToSurface draws a filled buffer natively and records the
 * surface in SoftwareSurfaces.
 */
package com.pritatro.player.ffdec;

import android.view.Surface;

import androidx.media3.decoder.VideoDecoderOutputBuffer;

import java.nio.ByteBuffer;

import unnamed.Constants;
import unnamed.DecoderException;
import unnamed.DecoderInputBuffer;
import unnamed.ReusableItem;
import unnamed.SimpleDecoder;
import unnamed.SignFormatKt;

final class FfmpegVideoDecoder extends SimpleDecoder {
    /**
     * Native handle from nativeInit. It is never 0 once construction succeeds, and it is passed to
     * every instance native call.
     */
    private final long context;
    // Frame layout filled in by nativeReceive.
    private final int[] meta = new int[4];

    /**
     * Volatile because the renderer sets it through setOutputMode while decode reads it. It stays
     * -1 until set, and while it is -1 decode copies no frame data.
     */
    private volatile int outputMode = -1;

    public FfmpegVideoDecoder(int numInputBuffers, int numOutputBuffers, int initialInputBufferSize,
                              String codecName, int threads) throws FfmpegDecoderException {
        super(new DecoderInputBuffer[numInputBuffers], new VideoDecoderOutputBuffer[numOutputBuffers]);
        // Checked before nativeInit so that no native call is made when the library could not be
        // loaded.
        if (!FfmpegLibrary.isAvailable()) {
            throw new FfmpegDecoderException("FFmpeg not available");
        }
        context = nativeInit(codecName, threads);
        if (context == 0) {
            throw new FfmpegDecoderException("Could not open decoder " + codecName);
        }
        setInitialInputBufferSize(initialInputBufferSize);
    }

    @Override
    public DecoderInputBuffer createInputBuffer() {
        return new DecoderInputBuffer(2, 0);
    }

    @Override
    public VideoDecoderOutputBuffer createOutputBuffer() {
        return new VideoDecoderOutputBuffer(new OutputBufferReleaser(this, (byte) 1));
    }

    @Override
    public FfmpegDecoderException createUnexpectedDecodeException(Throwable error) {
        return new FfmpegDecoderException("Unexpected decode error", error);
    }

    /**
     * Errors are returned rather than thrown, and null means success, including a frame that is
     * skipped.
     */
    public FfmpegDecoderException decode(DecoderInputBuffer inputBuffer,
                                         VideoDecoderOutputBuffer outputBuffer, boolean reset) {
        // A reset flushes the native decoder's buffered state before the new packet is sent, so no
        // frames from before the reset are returned.
        if (reset) {
            nativeFlush(context);
        }
        ByteBuffer inputData = inputBuffer.data;
        String text = Constants.TEXT;
        int inputSize = inputData.limit();
        // A negative result is an FFmpeg error code; for example, -11 gives the message "Decode
        // error -11".
        int result = nativeSend(context, inputData, inputSize, inputBuffer.timeUs);
        if (result < 0) {
            return new FfmpegDecoderException(SignFormatKt.concat("Decode error ", result));
        }

        // nativeReceive fills meta with width, height, Y stride and UV stride, in that order, as
        // initForYuvFrame takes them.
        long timeUs = nativeReceive(context, meta);
        // Long.MIN_VALUE means no frame came out of this packet. Frames before the output start
        // time are also marked as skipped instead of being returned.
        if (timeUs == Long.MIN_VALUE || !isAtLeastOutputStartTimeUs(timeUs)) {
            outputBuffer.shouldBeSkipped = true;
            return null;
        }

        outputBuffer.init(timeUs, outputMode, null);
        outputBuffer.format = inputBuffer.format;
        // Frame data is copied only in modes 0 and 1. In any other mode the buffer holds just the
        // time, the mode and the format.
        if (outputMode == 0 || outputMode == 1) {
            // Both the Java allocation and the native copy must succeed, and nativeCopy signals
            // success with 0.
            if (!outputBuffer.initForYuvFrame(meta[0], meta[1], meta[2], meta[3], 1)
                    || nativeCopy(context, outputBuffer.data) != 0) {
                return new FfmpegDecoderException("Buffer initialization failed");
            }
        }
        return null;
    }

    @Override
    public String getName() {
        return "ffmpeg-video-" + FfmpegLibrary.getVersion();
    }

    @Override
    public void release() {
        super.release();
        nativeRelease(context);
    }

    public void renderToSurface(VideoDecoderOutputBuffer outputBuffer, Surface surface) throws FfmpegDecoderException {
        // A buffer whose data was never filled, such as one decoded with no copying mode set, is
        // skipped without drawing.
        if (outputBuffer.data == null) {
            return; // Empty frame
        }
        // The surface is marked before drawing, so it is recorded even if the native render then
        // fails.
        SoftwareSurfaces.markUsed(surface);
        if (nativeRender(surface, outputBuffer.data, outputBuffer.width, outputBuffer.height) != 0) {
            throw new FfmpegDecoderException("Render failed");
        }
    }

    public void setOutputMode(int outputMode) {
        this.outputMode = outputMode;
    }

    /**
     * Bridges the generic SimpleDecoder signature to the typed overload. It assumes every output
     * buffer came from createOutputBuffer.
     */
    @Override
    public DecoderException decode(DecoderInputBuffer inputBuffer, ReusableItem outputBuffer, boolean reset) {
        return decode(inputBuffer, (VideoDecoderOutputBuffer) outputBuffer, reset);
    }

    private native long nativeInit(String codecName, int threads);

    private native int nativeSend(long context, ByteBuffer inputData, int length, long timeUs);

    private native long nativeReceive(long context, int[] out);

    private native int nativeCopy(long context, ByteBuffer outputData);

    private native void nativeFlush(long context);

    private native void nativeRelease(long context);

    private static native int nativeRender(Surface surface, ByteBuffer data, int width, int height);

    /**
     * Entry point that OutputBufferReleaser uses to hand a buffer back to this decoder's pool.
     */
    public static void releaseOutput(FfmpegVideoDecoder decoder, VideoDecoderOutputBuffer buffer) {
        decoder.releaseOutputBuffer(buffer);
    }
}
