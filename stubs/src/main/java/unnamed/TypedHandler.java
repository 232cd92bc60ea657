package unnamed;

import com.pritatro.player.ffdec.FfmpegAudioRenderer;

/**
 * Stand-in for the media3 audio sink listener of an audio renderer: kind 8 belongs to an
 * FfmpegAudioRenderer, every other kind to a CodecAudioRenderer (payload).
 */
public final class TypedHandler {
    public final Object payload;
    public final byte kind;

    public TypedHandler(Object payload, byte kind) {
        this.payload = payload;
        this.kind = kind;
    }

    /** Tells the renderer that the sink skipped silence, to be reported with its next position. */
    public void dispatch() {
        if (kind == 8) {
            ((FfmpegAudioRenderer) payload).hasPendingReportedSkippedSilence = true;
        } else {
            ((CodecAudioRenderer) payload).pendingSkippedSilence = true;
        }
    }
}
