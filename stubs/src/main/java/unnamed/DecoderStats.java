package unnamed;

/** Stand-in for the media3 DecoderCounters reported to analytics listeners. */
public final class DecoderStats {
}
