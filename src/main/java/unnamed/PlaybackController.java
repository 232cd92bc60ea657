package unnamed;

/**
 * Player controls: start, load, pause, resume, stop and release, plus status queries.
 */
public interface PlaybackController {
    Player getStatus();

    void setUpdater(ViewUpdater updater);

    void setCallback(Callback callback);

    Meter getMeter();

    void start(String first, String second);

    String getUrl();

    boolean isPlaying();

    void pause();

    void resume();

    void load(String value);

    void release();

    void stop();
}
