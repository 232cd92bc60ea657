package unnamed;

/** Stand-in for the media3 elementary-stream reader that a PES StreamState feeds. */
public interface StreamOwner {
}
