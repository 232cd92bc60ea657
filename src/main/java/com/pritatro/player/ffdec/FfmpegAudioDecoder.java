package com.pritatro.player.ffdec;

import androidx.media3.decoder.SimpleDecoderOutputBuffer;

import java.nio.ByteBuffer;

import unnamed.DecoderException;
import unnamed.DecoderInputBuffer;
import unnamed.Format;
import unnamed.ReusableItem;
import unnamed.SimpleDecoder;

/**
 * Audio twin of FfmpegVideoDecoder: holds one native decoder handle, opened in the constructor and
 * freed in release, and decodes each input into 16-bit PCM. Without the native library the
 * constructor fails.
 */
final class FfmpegAudioDecoder extends SimpleDecoder {
    // Large enough for one decoded frame of any supported codec (8 channels, 16-bit).
    private static final int OUTPUT_BUFFER_SIZE = 8 * 2 * 8192;

    private final long context;
    private final String codecName;

    public FfmpegAudioDecoder(Format format, int numInputBuffers, int numOutputBuffers,
                              int initialInputBufferSize) throws FfmpegDecoderException {
        super(new DecoderInputBuffer[numInputBuffers], new SimpleDecoderOutputBuffer[numOutputBuffers]);
        if (!FfmpegLibrary.isAvailable()) {
            throw new FfmpegDecoderException("FFmpeg not available");
        }
        codecName = codecName(format.sampleMimeType);
        if (codecName == null) {
            throw new FfmpegDecoderException("Unsupported audio format " + format.sampleMimeType);
        }
        context = nativeInit(codecName, format.channelCount, format.sampleRate);
        if (context == 0) {
            throw new FfmpegDecoderException("Could not open decoder " + codecName);
        }
        setInitialInputBufferSize(initialInputBufferSize);
    }

    /** The FFmpeg decoder name for an audio MIME type, or null when none is wired up. */
    public static String codecName(String mimeType) {
        if (mimeType == null) return null;
        switch (mimeType) {
            case "audio/mpeg":
                return "mp3";
            case "audio/mp4a-latm":
                return "aac";
            case "audio/ac3":
                return "ac3";
            case "audio/eac3":
                return "eac3";
            case "audio/vnd.dts":
                return "dca";
            case "audio/opus":
                return "opus";
            case "audio/flac":
                return "flac";
            default:
                return null;
        }
    }

    @Override
    public String getName() {
        return "ffmpeg-audio-" + FfmpegLibrary.getVersion();
    }

    @Override
    public DecoderInputBuffer createInputBuffer() {
        return new DecoderInputBuffer(2, 0);
    }

    @Override
    public SimpleDecoderOutputBuffer createOutputBuffer() {
        // Kind 0 makes the releaser route the buffer back to this decoder's releaseOutput.
        return new SimpleDecoderOutputBuffer(new OutputBufferReleaser(this, (byte) 0));
    }

    @Override
    public FfmpegDecoderException createUnexpectedDecodeException(Throwable error) {
        return new FfmpegDecoderException("Unexpected decode error", error);
    }

    @Override
    public DecoderException decode(DecoderInputBuffer inputBuffer, ReusableItem outputBuffer, boolean reset) {
        if (reset) {
            nativeFlush(context);
        }
        SimpleDecoderOutputBuffer output = (SimpleDecoderOutputBuffer) outputBuffer;
        ByteBuffer inputData = inputBuffer.data;
        ByteBuffer outputData = output.init(inputBuffer.timeUs, OUTPUT_BUFFER_SIZE);
        int size = nativeDecode(context, inputData, inputData.limit(), outputData, OUTPUT_BUFFER_SIZE);
        if (size < 0) {
            return new FfmpegDecoderException("Decode error " + size);
        }
        if (!isAtLeastOutputStartTimeUs(inputBuffer.timeUs)) {
            output.shouldBeSkipped = true;
        }
        outputData.position(0);
        outputData.limit(size);
        return null;
    }

    @Override
    public void release() {
        super.release();
        nativeRelease(context);
    }

    private native long nativeInit(String codecName, int channelCount, int sampleRate);

    private native int nativeDecode(long context, ByteBuffer inputData, int inputSize,
                                    ByteBuffer outputData, int outputSize);

    private native void nativeFlush(long context);

    private native void nativeRelease(long context);

    public static void releaseOutput(FfmpegAudioDecoder decoder, SimpleDecoderOutputBuffer buffer) {
        decoder.releaseOutputBuffer(buffer);
    }
}
