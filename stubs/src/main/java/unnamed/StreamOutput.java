package unnamed;

/** Stand-in for the media3 TS extractor output kept in a SparseStreamTable. */
public interface StreamOutput {
}
