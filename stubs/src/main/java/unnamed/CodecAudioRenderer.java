package unnamed;

/** Stand-in for the media3 MediaCodecAudioRenderer as its sink listener reaches it. */
public final class CodecAudioRenderer {
    /** Set when the audio sink skipped enough silence to report; cleared once reported. */
    public boolean pendingSkippedSilence;
}
