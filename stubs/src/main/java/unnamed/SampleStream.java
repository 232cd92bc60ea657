package unnamed;

/** Stand-in for the media3 SampleStream: the samples of one track, read by a renderer. */
public interface SampleStream {
}
