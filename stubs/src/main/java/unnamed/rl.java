package unnamed;

/**
 * Stand-in for the media3 ExoPlayerImpl under its minified name, as the info panel and the
 * language matcher read it: M the video format, N the audio format, e0 the playback info (r the
 * buffered duration in microseconds), P() the application-thread check that refreshes them and
 * l() the current tracks. {@link Player} is the player itself.
 */
public abstract class rl {
    public ln M;
    public ln N;
    public final BufferState e0 = new BufferState();

    public abstract void P();

    public abstract Tracks l();

    /** How much media is held ahead of the playback position, in microseconds (r is bufferedUs). */
    public static final class BufferState {
        public volatile long r;
        public volatile long bufferedUs;

        public void set(long bufferedUs) {
            this.r = bufferedUs;
            this.bufferedUs = bufferedUs;
        }
    }
}
