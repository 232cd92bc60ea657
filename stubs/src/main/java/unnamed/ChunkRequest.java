package unnamed;

/** Stand-in for the media3 track-selector entry of a text or image track: eligible when supported. */
public final class ChunkRequest extends TrackBinding {
    public final ChunkSource params;
    public final int support;

    public ChunkRequest(int rendererIndex, ChunkGroup group, int trackIndex, ChunkSource params, int support) {
        super(rendererIndex, group, trackIndex);
        this.params = params;
        this.support = support;
    }

    /** 1 when the renderer handles the format (support level 4), else 0. */
    @Override
    public int getTrackType() {
        return (support & 7) == 4 ? 1 : 0;
    }
}
