package unnamed;

import android.os.Looper;

/** Stand-in for the media3 ExoPlayerImplInternal: the playback thread a message is delivered on. */
public final class PlayerLoop {
    public final Looper looper;

    public PlayerLoop(Looper looper) {
        this.looper = looper;
    }
}
