package unnamed;

/**
 * A live engine: load a URL, pause, interrupt (rapid zapping), detach, stop and release, plus the
 * stats meter, the track-selection player, the subtitle output and the first-frame callback.
 */
public interface PlaybackController {
    Player getTracks();

    void setSubtitleOutput(ViewUpdater updater);

    void setOnStarted(Callback callback);

    Meter getStats();

    void start(String first, String second);

    String getUrl();

    void detach();

    void pause();

    void interrupt();

    void load(String value);

    void release();

    void stop();
}
