package unnamed;

/** Stand-in for the media3 TS SectionReader kept in a SparseStreamTable. */
public interface SectionReader {
}
