/*
 * Ties a renderer index to one track of a ChunkGroup and caches that track's Format; subclasses
 * name the track type.
 */
package unnamed;

public abstract class TrackBinding {
    public final int rendererIndex;
    public final ChunkGroup trackGroup;
    public final int trackIndex;
    public final Format format;

    public TrackBinding(int rendererIndex, ChunkGroup trackGroup, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        // The Format is read once here, and an index outside formats throws during construction.
        this.format = trackGroup.formats[trackIndex];
    }

    public boolean canReplace(TrackBinding other) {
        ChunkRequest request = (ChunkRequest) other;
        return false;
    }

    public abstract int getTrackType();
}
