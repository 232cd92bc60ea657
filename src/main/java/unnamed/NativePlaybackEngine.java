/*
 * Plays a live url through MediaPlayer. start builds a fresh player, reports BUFFERING and
 * prepares it asynchronously; onPrepared then starts playback, while onError and onCompletion
 * release it and report ERROR. The surface callbacks attach or detach the display whenever a
 * player exists, so the surface may appear before or after start. Callbacks from a player that has
 * since been replaced are ignored by comparing it with mediaPlayer.
 */
package unnamed;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Live engine over android.media.MediaPlayer (setting player_engine = "native"). It has no stats
 * meter and no track selection; PlayerInfoListener maps the info events to PLAYING/BUFFERING.
 */
public final class NativePlaybackEngine extends LiveEngine implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, SurfaceHolder.Callback {
    /**
     * The current player: null before start and after release or failure.
     */
    public MediaPlayer mediaPlayer;

    public NativePlaybackEngine(Activity activity, SurfaceView view, Mapper stateListener) {
        super(activity, view, stateListener);
        view.getHolder().addCallback(this);
    }

    /** A surface created after playback started gets the picture. */
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        MediaPlayer mp = mediaPlayer;
        if (mp != null) {
            mp.setDisplay(holder);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        MediaPlayer mp = mediaPlayer;
        if (mp != null) {
            mp.setDisplay(null);
        }
    }

    @Override
    public final void start(String url, String mimeType) {
        // Any earlier player is dropped first, so its late callbacks fail the identity check.
        releasePlayer();
        this.url = url;
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        mp.setOnPreparedListener(this);
        mp.setOnErrorListener(this);
        mp.setOnCompletionListener(this);
        mp.setOnInfoListener(new PlayerInfoListener(this));
        stateListener.apply2(PlaybackState.BUFFERING);
        try {
            SurfaceHolder holder = view.getHolder();
            // The display is set here only when the surface is already valid; otherwise
            // surfaceCreated attaches it later.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                mp.setDisplay(holder);
            }
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            stateListener.apply2(PlaybackState.ERROR);
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // A prepare that finishes for a replaced player must not start it.
        if (mp == mediaPlayer) {
            mp.start();
        }
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer) {
            releasePlayer();
            stateListener.apply2(PlaybackState.ERROR);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /** A live stream that ends has dropped: reported as an error so the owner reconnects. */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        onError(mp, 0, 0);
    }

    @Override
    public final Meter getStats() {
        return null;
    }

    @Override
    public final Player getTracks() {
        return null;
    }

    @Override
    public final void setSubtitleOutput(ViewUpdater updater) {
        // MediaPlayer here renders no text tracks.
    }

    @Override
    public final void pause() {
        MediaPlayer mp = mediaPlayer;
        if (mp != null && mp.isPlaying()) {
            mp.pause();
        }
    }

    @Override
    public final void release() {
        stop();
    }

    public final void releasePlayer() {
        MediaPlayer mp = mediaPlayer;
        // The field is cleared before reset and release, so callbacks arriving meanwhile no longer
        // match.
        mediaPlayer = null;
        if (mp != null) {
            try {
                // reset can throw in some player states; that is ignored so release still runs.
                mp.reset();
            } catch (IllegalStateException ignored) {
            }
            mp.release();
        }
    }
}
