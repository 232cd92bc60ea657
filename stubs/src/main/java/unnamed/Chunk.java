package unnamed;

/** Stand-in for the media3 ExtractorOutput handed to the TS section and payload readers. */
public interface Chunk extends ExtractorOutput {
}
