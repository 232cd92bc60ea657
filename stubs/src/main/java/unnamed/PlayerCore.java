package unnamed;

import android.content.Context;

/**
 * Stand-in for the media3 ExoPlayerImpl internals its runnables reach: the context, the audio
 * session, the listener set, the available commands (state), the skip-silence flag and the player
 * whose play state an audio-output change sets.
 */
public final class PlayerCore {
    public final Context context;
    public final AudioSessionTracker audioSession;
    public final EventListeners listeners;
    public final Player player;
    public KeyWrapper state;
    public boolean flagEnabled;

    public PlayerCore(Context context, AudioSessionTracker audioSession, EventListeners listeners, Player player) {
        this.context = context;
        this.audioSession = audioSession;
        this.listeners = listeners;
        this.player = player;
    }
}
