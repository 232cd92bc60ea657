package unnamed;

/** Stand-in for the media3 WAV seek helper: maps a time in microseconds to a sample index. */
public interface TimeScaler {
    long toSampleIndex(long timeUs);
}
