package unnamed;

/** Stand-in for the media3 element that TypedDelegate collects into a list builder. */
public interface ListEntry {
}
