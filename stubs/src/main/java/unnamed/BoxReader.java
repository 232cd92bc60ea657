package unnamed;

/** Stand-in for the media3 MP4 leaf box: its type and the box bytes. */
public final class BoxReader {
    public final int type;
    public final ByteReader data;

    public BoxReader(int type, ByteReader data) {
        this.type = type;
        this.data = data;
    }
}
