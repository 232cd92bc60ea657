package unnamed;

/** Stand-in for the media3 ExtractorOutput: receives the tracks and the seek map of a stream. */
public interface ExtractorOutput {
    TrackOutput track(int id, int type);

    void endTracks();

    void seekMap(SeekMapBase seekMap);
}
