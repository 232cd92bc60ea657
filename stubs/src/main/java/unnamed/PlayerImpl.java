package unnamed;

/** Stand-in for the media3 ExoPlayerImpl as its runnables reach it: the player core behind it. */
public final class PlayerImpl {
    public final PlayerCore core;

    public PlayerImpl(PlayerCore core) {
        this.core = core;
    }
}
