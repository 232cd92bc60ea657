package unnamed;

/** Stand-in for the media3 consumer of load events: hands one captured event to a listener. */
public interface ChunkBuilder {
    void accept(Object listener);
}
