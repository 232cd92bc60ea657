package unnamed;

/** Stand-in for the media3 MediaCodecUtil.ScoreProvider: scores a decoder candidate, 0 for unusable. */
public interface SampleWriter {
    int matchScore(Object candidate);
}
