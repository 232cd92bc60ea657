package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.Collections;
import java.util.List;

/**
 * Live engine over the media3 player (the default engine). Each load builds a fresh player on the
 * SurfaceView; PlayerEventAdapter (type 0) maps its states and errors back here. A ".m3u8" URL is
 * played as HLS, anything else as MPEG-TS; a source error retries once with the other type.
 */
public final class LegacyPlaybackEngine extends LiveEngine {
    /** Receives every PlaybackState: the meter counts stalls, then the owner's listener runs. */
    public final Mapper mapper;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Player player;
    public Meter meter;
    public ViewUpdater viewUpdater;
    public String mimeType;
    public boolean retried;
    public int retryCount;
    public boolean tlsError;
    public String errorMessage;
    public int videoWidth;
    public int videoHeight;

    public LegacyPlaybackEngine(Activity activity, SurfaceView view, Mapper mapper) {
        super(activity, view, mapper);
        this.mapper = new Mapper() {
            @Override
            public Object apply2(Object state) {
                Meter m = meter;
                if (m != null && state == PlaybackState.BUFFERING) {
                    m.onBuffering();
                } else if (m != null && state == PlaybackState.PLAYING) {
                    m.onPlaying();
                }
                return stateListener.apply2(state);
            }
        };
    }

    /** Plays url; a null mimeType picks HLS for ".m3u8" and MPEG-TS otherwise. */
    @Override
    public final void start(String url, String mimeType) {
        releasePlayer();
        this.url = url;
        this.mimeType = mimeType != null ? mimeType
                : url.endsWith(".m3u8") ? "application/x-mpegURL" : "video/mp2t";
        this.retried = false;
        this.tlsError = false;
        this.errorMessage = null;
        this.videoWidth = 0;
        this.videoHeight = 0;
        PlayerBuilder builder = new PlayerBuilder(activity, new ErrorHandler(activity, (byte) 14));
        Player p = builder.build();
        this.player = p;
        this.meter = new Meter(activity, p);
        p.listeners.register(new PlayerEventAdapter(this, (byte) 0));
        final Meter m = this.meter;
        // The loader's byte counts feed the meter's bandwidth and bitrate estimates.
        p.addListener(new Invoker() {
            @Override
            public void onBandwidthEstimate(EventTime eventTime, int elapsedMs, long bytesLoaded, long bitrateEstimate) {
                Meter.totalBytes.addAndGet(bytesLoaded);
            }

            @Override
            public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames) {
                m.droppedFrames += droppedFrames;
            }
        });
        p.setVideoSurfaceView(view);
        p.setMediaSource(mediaSource(url, this.mimeType));
        p.setPlayWhenReady(true);
        p.prepare();
        mapper.apply2(PlaybackState.BUFFERING);
    }

    /** The same source shape the error retry builds (PlayerEventAdapter). */
    public static MediaItemSource mediaSource(String url, String mimeType) {
        List list = Collections.EMPTY_LIST;
        Uri uri = Uri.parse(url);
        MediaItemSpec spec = uri != null
                ? new MediaItemSpec(uri, mimeType, null, list, ChannelGroup.EMPTY, -9223372036854775807L)
                : null;
        return new MediaItemSource("", new Bootstrap(new SourceFactoryBase()), spec,
                new LiveConfiguration(new ExtractorFactory()), EmptyMetadata.INSTANCE, NoMetadata.INSTANCE);
    }

    @Override
    public final Meter getStats() {
        return player != null ? meter : null;
    }

    @Override
    public final Player getTracks() {
        return player;
    }

    @Override
    public final void setSubtitleOutput(ViewUpdater updater) {
        this.viewUpdater = updater;
    }

    @Override
    public final void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
    }

    public final void releasePlayer() {
        Player p = player;
        player = null;
        meter = null;
        if (p != null) {
            p.release();
        }
    }

    /** Shows errorMessage (a decoder or stream failure) as a toast. */
    public final void showError() {
        String message = errorMessage;
        if (message != null) {
            handler.post(new ToastRunnable(activity, message, true, (byte) 0));
        }
    }

    /**
     * The stream ended or failed for good: the player is let go and ERROR is reported, so the
     * owner can reconnect. tlsError tells whether TLS was the cause.
     */
    public final void finishPlayback() {
        releasePlayer();
        retryCount++;
        mapper.apply2(PlaybackState.ERROR);
    }
}
