package unnamed;

/**
 * Stand-in for the media3 TrackGroup: tracks of one type (2 video, 1 audio, 3 text) that carry the
 * same content, such as the variants of an HLS stream.
 */
public final class ChunkGroup {
    public final String id;
    public final int type;
    public final int length;
    public final Format[] formats;

    public ChunkGroup(String id, int type, Format... formats) {
        this.id = id;
        this.type = type;
        this.length = formats.length;
        this.formats = formats;
    }
}
