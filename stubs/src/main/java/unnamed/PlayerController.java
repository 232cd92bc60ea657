package unnamed;

/** Stand-in for the media3 ExoPlayer wrapper that holds the ExoPlayerImpl it forwards to. */
public final class PlayerController {
    public final PlayerImpl handle;

    public PlayerController(PlayerImpl handle) {
        this.handle = handle;
    }
}
