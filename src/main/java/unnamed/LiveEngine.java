package unnamed;

import android.app.Activity;
import android.view.SurfaceView;

/**
 * What the two live engines (LegacyPlaybackEngine, NativePlaybackEngine) share: the owner's
 * screen and view, the state listener, the URL in play, the first-frame callback, and the stops
 * that let the player go.
 */
public abstract class LiveEngine implements PlaybackController {
    public final Activity activity;
    public final SurfaceView view;
    public final Mapper stateListener;
    /** Runs when the first frame is rendered. */
    public Callback callback;
    public String url;

    protected LiveEngine(Activity activity, SurfaceView view, Mapper stateListener) {
        this.activity = activity;
        this.view = view;
        this.stateListener = stateListener;
    }

    /** Lets the player go, keeping the URL. */
    public abstract void releasePlayer();

    @Override
    public final void load(String url) {
        start(url, null);
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final void setOnStarted(Callback callback) {
        this.callback = callback;
    }

    /** Rapid zapping: the old stream stops at once, the new one is loaded a moment later. */
    @Override
    public final void interrupt() {
        releasePlayer();
    }

    /** The full-screen player takes over the same stream: the preview lets go of it. */
    @Override
    public final void detach() {
        releasePlayer();
    }

    @Override
    public final void stop() {
        releasePlayer();
        url = null;
    }
}
