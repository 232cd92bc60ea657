package unnamed;

/** Stand-in for the media3 track-info factory of the track selector: one entry per track of a group. */
public interface TrackFactory {
    ChannelGroup createTracks(int rendererIndex, ChunkGroup group, int[] support);
}
