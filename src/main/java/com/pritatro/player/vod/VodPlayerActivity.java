/*
 * Plays one movie or series item full screen. Callers fill the static pending fields before
 * starting the activity, and onCreate copies them and binds the views. Each onStart checks whether
 * the item is blocked, records the last place in preferences, builds a fresh player through
 * startPlayback and posts the periodic tasks on mainHandler. onStop saves progress and releases
 * the player, so a player exists only between onStart and onStop. Keys, touch and back presses
 * lead to seekBy, togglePlayPause, showOverlay and showTrackPicker. Seeks gather in seekTarget
 * until committed, and the progress display reads that target before the player position.
 */
package com.pritatro.player.vod;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pritatro.player.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import unnamed.Account;
import unnamed.ActivityTask;
import unnamed.ActivityThemeHelper;
import unnamed.AppUtils;
import unnamed.ArraysKt;
import unnamed.AudioBoostSteps;
import unnamed.Bootstrap;
import unnamed.ChannelGroup;
import unnamed.ClickListener;
import unnamed.ClientRegistry;
import unnamed.CollectionUtils;
import unnamed.ContentRepository;
import unnamed.DeviceUtils;
import unnamed.EmptyCallbacks;
import unnamed.EmptyLists;
import unnamed.EmptyMetadata;
import unnamed.ErrorHandler;
import unnamed.EventListeners;
import unnamed.ExtractorFactory;
import unnamed.ExtractorFactory2;
import unnamed.GestureListener;
import unnamed.GlobalKeyHandler;
import unnamed.HlsFallbackMediaSourceFactory;
import unnamed.HttpClient;
import unnamed.HttpConfig;
import unnamed.ImmutableList;
import unnamed.ItemCallback;
import unnamed.LazyValue;
import unnamed.LiveConfiguration;
import unnamed.LiveState;
import unnamed.LocaleWrapper;
import unnamed.MainThread;
import unnamed.MathUtils;
import unnamed.MediaItem;
import unnamed.MediaItemSource;
import unnamed.MediaItemSpec;
import unnamed.MediaSourceFactory;
import unnamed.MediaType;
import unnamed.NoMetadata;
import unnamed.PauseOverlayTask;
import unnamed.Player;
import unnamed.PlayerBuilder;
import unnamed.PlayerEventAdapter;
import unnamed.PlayerEventLogger;
import unnamed.Prefs;
import unnamed.ProgressSync;
import unnamed.SetsKt;
import unnamed.SignFormatKt;
import unnamed.SourceFactoryBase;
import unnamed.StatsOverlay;
import unnamed.StillWatchingOverlay;
import unnamed.StringUtils;
import unnamed.SupplierFactory;
import unnamed.TimeFormat;
import unnamed.ToastRunnable;
import unnamed.VodSeekListener;
import unnamed.ApiClient;

/**
 * Player VOD em tela cheia: controles de midia (play/pause, avancar/voltar),
 * barra de progresso/seek, seletor de faixas e painel de stats.
 */
public final class VodPlayerActivity extends Activity {
    // Definidos por quem abre esta atividade, antes de inicia-la; lidos em onCreate.
    public static MediaItem pendingItem;
    /**
     * Copied into resumePosition in onCreate. It is the start position, in milliseconds, of the
     * first playback.
     */
    public static long pendingPosition;
    /**
     * Copied into playlist in onCreate. It defaults to the shared empty list, so playlist is never
     * null.
     */
    public static List<MediaItem> pendingPlaylist = EmptyLists.EMPTY;

    /**
     * All timed tasks of this activity are posted on this main-looper handler. onStop removes
     * every pending callback in one call, which stops the ticks, the overlay auto-hide and any
     * uncommitted seek.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Non-null only between startPlayback and onStop, which releases it and sets it to null. Every
     * method that touches it returns early or skips on null.
     */
    public Player player;

    /**
     * Supplies the StatsOverlay, and every use casts the result to that type. onCreate adds its
     * view to the content root, and startPlayback points it at each new player.
     */
    public final LazyValue lazy = new LazyValue(
            new SupplierFactory(this, (byte) 2)
    );

    /** Posicao de seek ainda pendente; a barra e os tempos a mostram enquanto ela existir. */
    public Long seekTarget;
    /**
     * Cleared at each startPlayback, so a new item never starts in the ended state.
     */
    public boolean isEnded;

    /**
     * Supplies the StillWatchingOverlay. Touch and key dispatch refresh its idle clock, onStart
     * resets its timer and onStop clears its handler.
     */
    public final LazyValue idleLazy = new LazyValue(
            new SupplierFactory(this, (byte) 3)
    );

    public View overlay;
    public TextView title;
    public TextView subtitle;
    public TextView playPause;
    public SeekBar seek;
    public TextView times;
    public SurfaceView surface;
    public TextView status;
    public View spinner;
    public int bufferedPercent;
    public ImageView touchPlay;
    /**
     * Filled only on tablets in onCreate. Elsewhere it stays empty, so the loop in showOverlay has
     * nothing to show.
     */
    public List<View> touchViews = EmptyLists.EMPTY;
    /**
     * Set from pendingPlaylist in onCreate and defaults to the empty list.
     */
    public List<MediaItem> playlist = EmptyLists.EMPTY;

    public long lastTick;

    /**
     * Reset to 0 by every touch and key dispatched to the activity.
     */
    public int idleCounter;
    public MediaItem currentItem;
    /**
     * Holds the position in milliseconds to restart from. onCreate sets it from pendingPosition
     * and onStop refreshes it from the player before release, so onStart resumes where the
     * previous session stopped.
     */
    public long resumePosition;

    /**
     * Cleared by startPlayback when the stream id changes, and then copied into the extractor
     * factory of the new player.
     */
    public boolean autoPlay;

    /**
     * hideControls treats it as open only when it is non-null and visible.
     */
    public FrameLayout sideMenu;
    public int lastSeekStep;
    /**
     * Uptime in milliseconds of the last back press that showed the leave hint, or 0 before any.
     * onBackPressed compares against it.
     */
    public long lastBackPress;
    /**
     * Created at the end of onCreate. onTouchEvent throws if a touch arrives before that.
     */
    public GestureDetector gestureDetector;
    /**
     * Reset to false by every startPlayback.
     */
    public boolean controlsLocked;
    /**
     * hideControls always removes this task from mainHandler before it checks the side menu.
     */
    public final PauseOverlayTask hideControls = new PauseOverlayTask(this, (byte) 0);
    /**
     * Posted by seekBy with a 1 s delay and re-posted on every step, so only the last of quick
     * repeated steps runs.
     */
    public final PauseOverlayTask seekCommit = new PauseOverlayTask(this, (byte) 2);
    /**
     * Re-posted with a 4 s delay by showOverlay. showTrackPicker cancels it, so the overlay stays
     * up while the dialog is open.
     */
    public final PauseOverlayTask autoHideOverlay = new PauseOverlayTask(this, (byte) 1);
    /**
     * First posted by onStart with a 15 s delay.
     */
    public final ActivityTask autohideTick = new ActivityTask(this, (byte) 0);
    /**
     * Posted at once by onStart.
     */
    public final ActivityTask progressTick = new ActivityTask(this, (byte) 1);
    public final ActivityTask showControlsOnce = new ActivityTask(this, (byte) 2);
    /**
     * Registered on every new player in startPlayback. Creating it once keeps one listener
     * instance across players.
     */
    public final PlayerEventAdapter playbackListener = new PlayerEventAdapter(this, (byte) 1);

    /**
     * Returns null for items with a direct url. For all other items it builds a key from the item
     * id, with prefix "m" for movies and "s" for every other type.
     */
    public static String playKey(MediaItem item) {
        // conteudo externo (url direta) nao tem chave
        if (item.url != null) return null;
        return SignFormatKt.concat(item.type == MediaType.MOVIE ? "m" : "s", item.itemId);
    }

    /**
     * Builds the stream address from the client credentials: baseUrl + "/movie/" or "/series/" +
     * encoded user + "/" + encoded password + "/" + streamId + "." + extension. For example, a
     * movie with streamId 42 and extension mp4 gives baseUrl/movie/u/p/42.mp4. It returns null
     * when no client is set, and startPlayback then finishes the activity.
     */
    public static String buildStreamUrl(MediaItem item) {
        // conteudo externo traz a propria url direta
        String url = item.url; String ext = item.extension;
        if (url != null) return url;
        ApiClient client = LiveState.client;
        if (client == null) return null;
        Account cred = client.credentials;
        MediaType movies = item.type;
        int streamId = item.streamId;
        // Any type other than MOVIE takes the series path.
        if (movies == MediaType.MOVIE) {
            String ext1 = ext;
            // Throws NullPointerException when the item has no extension, so a catalog item must
            // carry one.
            ext1.getClass();
            String ext2 = ext1;
            String base = cred.baseUrl;
            ExecutorService executor = ApiClient.EXECUTOR;
            String u = ActivityThemeHelper.encodeSegment(cred.username);
            String p = ActivityThemeHelper.encodeSegment(cred.password);
            return new StringBuilder(base).append("/movie/").append(u).append("/").append(p).append("/").append(streamId).append(".").append(ext2).toString();
        } else {
            String ext1 = ext;
            ext1.getClass();
            String ext2 = ext1;
            String base = cred.baseUrl;
            ExecutorService executor = ApiClient.EXECUTOR;
            String u = ActivityThemeHelper.encodeSegment(cred.username);
            String p = ActivityThemeHelper.encodeSegment(cred.password);
            return new StringBuilder(base).append("/series/").append(u).append("/").append(p).append("/").append(streamId).append(".").append(ext2).toString();
        }
    }

    /**
     * Wraps the base context through LocaleWrapper, so resources and strings in this activity
     * follow its locale.
     */
    @Override
    public final void attachBaseContext(Context context) {
        context.getClass();
        super.attachBaseContext(LocaleWrapper.wrap(context));
    }

    /**
     * Key codes are Android KeyEvent codes. Enter, space, D-pad center, numpad enter and media
     * play/pause toggle playback. Menu, captions and audio-track open the track picker, and info
     * cycles the stats panel. Right or fast-forward jumps 30 s ahead, and left or rewind goes 10 s
     * back. Play and pause set the player state directly. Up shows the overlay, and down opens the
     * picker only when the overlay is already visible.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        event.getClass();
        // com o menu lateral aberto, a tecla so o fecha; OK e play/pause seguem adiante
        if (keyCode != KeyEvent.KEYCODE_BACK && hideControls()) {
            showOverlay();
            if (!SetsKt.setOf(new Integer[]{23, 66, 160, 85, 126}).contains(Integer.valueOf(keyCode))) {
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            togglePlayPause();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_CAPTIONS || keyCode == KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK || keyCode == KeyEvent.KEYCODE_MENU) {
            showTrackPicker();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_INFO) {
            // alterna entre os 3 modos do painel de stats
            StatsOverlay statsOverlay = (StatsOverlay) lazy.get();
            statsOverlay.getClass();
            // The mode is a static field, so it carries over to later player sessions. Starting
            // from 2, it wraps to 0.
            StatsOverlay.sStatsMode = (StatsOverlay.sStatsMode + 1) % 3;
            statsOverlay.applyStyle();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            seekBy(30000L);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            seekBy(-10000L);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            seekBy(-10000L);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            Player p = this.player;
            if (p != null) {
                p.setPlayWhenReady(true);
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            Player p = this.player;
            if (p != null) {
                p.setPlayWhenReady(false);
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            showOverlay();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            View view = this.overlay;
            if (view == null) {
                AppUtils.throwUninitialized("overlay");
                throw null;
            }
            if (view.getVisibility() == View.VISIBLE) {
                showTrackPicker();
            } else {
                showOverlay();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Saves progress before the player is released, because savePosition reads its position and
     * duration. It then keeps the position, or the target of a seek not yet committed, for the next
     * onStart and removes all handler callbacks. The stats overlay drops its player reference so it
     * never touches a released player.
     */
    @Override
    public final void onStop() {
        StillWatchingOverlay stillWatching = (StillWatchingOverlay) idleLazy.get();
        stillWatching.handler.removeCallbacksAndMessages(null);
        savePosition();
        Player it = player;
        // A pending seek target is kept as the resume point. Otherwise, when there is no player,
        // the previous resumePosition is kept.
        resumePosition = seekTarget != null ? seekTarget.longValue() : (it != null ? it.getCurrentPosition() : resumePosition);
        seekTarget = null;
        mainHandler.removeCallbacksAndMessages(null);
        ((StatsOverlay) lazy.get()).mPlayer = null;
        Player it2 = player;
        if (it2 != null) {
            it2.release();
        }
        player = null;
        super.onStop();
    }

    /**
     * Without a pendingItem the activity finishes before any view is bound, so the other lifecycle
     * methods find currentItem null.
     */
    @Override
    public final void onCreate(Bundle instance) {
        super.onCreate(instance);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (pendingItem == null) {
            finish();
            return;
        }
        this.currentItem = pendingItem;
        this.resumePosition = pendingPosition;
        this.playlist = pendingPlaylist;
        setContentView(R.layout.activity_vod_player);
        View findViewById = findViewById(R.id.surface);
        // Each getClass call throws if a required view is missing from the layout.
        findViewById.getClass();
        this.surface = (SurfaceView) findViewById;
        View findViewById2 = findViewById(R.id.status);
        findViewById2.getClass();
        this.status = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.spinner);
        findViewById3.getClass();
        this.spinner = findViewById3;
        View findViewById4 = findViewById(R.id.overlay);
        findViewById4.getClass();
        this.overlay = findViewById4;
        View findViewById5 = findViewById(R.id.vodTitle);
        findViewById5.getClass();
        this.title = (TextView) findViewById5;
        View findViewById6 = findViewById(R.id.vodSubtitle);
        findViewById6.getClass();
        this.subtitle = (TextView) findViewById6;
        View findViewById7 = findViewById(R.id.playPause);
        findViewById7.getClass();
        this.playPause = (TextView) findViewById7;
        View findViewById8 = findViewById(R.id.seek);
        findViewById8.getClass();
        this.seek = (SeekBar) findViewById8;
        View findViewById9 = findViewById(R.id.times);
        findViewById9.getClass();
        this.times = (TextView) findViewById9;
        TextView textView = this.playPause;
        ClickListener playPause;
        if (textView != null) {
            playPause = new ClickListener(this, (byte) 2);
            textView.setOnClickListener(playPause);
        } else {
            AppUtils.throwUninitialized("playPause");
            throw null;
        }
        StatsOverlay stats = (StatsOverlay) lazy.get();
        View findViewById10 = findViewById(android.R.id.content);
        findViewById10.getClass();
        ViewGroup vg = (ViewGroup) findViewById10;
        stats.getClass();
        TextView statsView = stats.mView;
        // The -2 values are wrap_content, and gravity 8388659 is top|start. The margins push the
        // panel down further on tablets, 84 dp against 14 dp, to clear the touch controls.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2, 8388659);
        params.leftMargin = stats.dpToPx(18);
        params.topMargin = stats.dpToPx(DeviceUtils.isTablet(stats.mActivity) ? 84 : 14);
        vg.addView(statsView, params);
        stats.applyStyle();
        // The touch controls are wired only on tablets. On other devices touchViews stays empty
        // and touchPlay stays null.
        if (DeviceUtils.isTablet(this)) {
            this.touchViews = ArraysKt.listOf(new View[]{findViewById(R.id.touchBack), findViewById(R.id.touchTransport), findViewById(R.id.touchTracks)});
            findViewById(R.id.touchTracks).setOnClickListener(new ClickListener(this, (byte) 3));
            findViewById(R.id.remoteHint).setVisibility(View.GONE);
            findViewById(R.id.touchBack).setOnClickListener(new ClickListener(this, (byte) 4));
            findViewById(R.id.touchRew).setOnClickListener(new ClickListener(this, (byte) 5));
            findViewById(R.id.touchFwd).setOnClickListener(new ClickListener(this, (byte) 0));
            this.touchPlay = (ImageView) findViewById(R.id.touchPlay);
            ImageView touchPlay = this.touchPlay;
            if (touchPlay != null) {
                playPause = new ClickListener(this, (byte) 1);
                touchPlay.setOnClickListener(playPause);
            }
        }
        SeekBar seekBar = this.seek;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new VodSeekListener(this));
            // The gesture detector is created only when the seek bar exists. Otherwise the method
            // throws through throwUninitialized.
            this.gestureDetector = new GestureDetector(this, new GestureListener(this, (byte) 1));
            return;
        }
        AppUtils.throwUninitialized("seek");
        throw null;
    }

    /**
     * Runs on every return to the foreground, so each visit builds a new player at resumePosition.
     * The last_place value joins "PLAY", the type name, the item id and the stream id with "|".
     * For example, a MOVIE with item id 12 and stream id 34 gives PLAY|MOVIE|12|34. A null type
     * writes an empty name.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // conteudo bloqueado nao e reaberto
        if (this.currentItem != null && this.currentItem.url == null && ContentRepository.isItemBlocked(this.currentItem.type, this.currentItem.itemId)) {
            finish();
            return;
        }
        MediaItem item = this.currentItem;
        if (item != null) {
            // Items with a direct url are not recorded as the last place.
            MediaItem tracked = item.url != null ? null : item;
            if (tracked != null) {
                MediaType mediaType = tracked.type;
                int itemId = tracked.itemId;
                int streamId = tracked.streamId;
                SharedPreferences preferences = Prefs.prefs;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    String typeName;
                    if (mediaType == null || (typeName = mediaType.name()) == null) {
                        typeName = "";
                    }
                    editor.putString("last_place", CollectionUtils.joinToString(ArraysKt.listOf("PLAY", typeName, itemId, streamId), "|", null, null, 62)).apply();
                }
            }
        }

        ((StillWatchingOverlay) idleLazy.get()).resetIdleTimer();
        MediaItem item_m = this.currentItem;
        if (item_m != null) {
            startPlayback(item_m, this.resumePosition);
        }

        // The overlay is shown once at start, the progress tick starts at once and the auto-hide
        // tick waits 15 s.
        Handler overlay = this.mainHandler;
        overlay.post(this.showControlsOnce);
        overlay.post(this.progressTick);
        overlay.postDelayed(this.autohideTick, 15000L);
    }

    /**
     * Releases any previous player first, so at most one player exists. It then updates the title,
     * subtitle and last place, and builds a new player whose HTTP layer sends a fixed user agent
     * and wraps sources with the HLS fallback. The new player is tied to the surface, the event
     * listeners and the stats panel, and playback is prepared from position in milliseconds with
     * play-when-ready set. A missing stream URL finishes the activity before any player is built,
     * which leaves player null after the release.
     */
    public final void startPlayback(MediaItem item, long position) {
        Player player = this.player;
        if (player != null) {
            player.release();
        }
        this.player = null;
        SurfaceView surfaceView = this.surface;
        if (surfaceView == null) {
            AppUtils.throwUninitialized("surface");
            throw null;
        }
        ActivityThemeHelper.prepareSurface(surfaceView);
        MediaItem item2 = this.currentItem;
        // Switching to a different stream, or having no current item, clears autoPlay. Replaying
        // the same stream keeps it.
        if (item2 == null || item2.streamId != item.streamId) {
            this.autoPlay = false;
        }
        this.currentItem = item;
        // ultimo local assistido, para a retomada
        if (item.url == null) {
            MediaType movies2 = item.type;
            int itemId = item.itemId;
            int streamId = item.streamId;
            SharedPreferences preferences = Prefs.prefs;
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                String typeName;
                if (movies2 == null || (typeName = movies2.name()) == null) {
                    typeName = "";
                }
                editor.putString("last_place", CollectionUtils.joinToString(ArraysKt.listOf("PLAY", typeName, itemId, streamId), "|", null, null, 62)).apply();
            }
        }
        this.isEnded = false;
        this.controlsLocked = false;
        TextView textView = this.title;
        if (textView == null) {
            AppUtils.throwUninitialized("title");
            throw null;
        }
        textView.setText(item.title);
        TextView textView2 = this.subtitle;
        if (textView2 == null) {
            AppUtils.throwUninitialized("subtitle");
            throw null;
        }
        textView2.setText(CollectionUtils.joinToString(ArraysKt.listOfNotNull(new String[]{item.subtitle, item.detail}), "  \u00b7  ", null, null, 62));
        TextView subtitle = this.subtitle;
        if (subtitle == null) {
            AppUtils.throwUninitialized("subtitle");
            throw null;
        }
        String caption = item.subtitle;
        // The subtitle line is hidden when item.subtitle is null or blank, even when detail alone
        // would fill it.
        subtitle.setVisibility(caption != null && !StringUtils.isBlank(caption) ? View.VISIBLE : View.GONE);
        String streamUrl = buildStreamUrl(item);
        if (streamUrl == null) {
            finish();
            return;
        }
        HttpClient httpClient = (HttpClient) ClientRegistry.holder.get();
        HttpConfig httpStreamFactory = new HttpConfig(httpClient);
        httpStreamFactory.userAgent = "TVPlayer/0.1 (Linux; Android)";
        httpStreamFactory.headers = StatsOverlay.sPlaceholder;
        ErrorHandler listener = new ErrorHandler(this, (byte) 14);
        PlayerBuilder builder = new PlayerBuilder(this, listener);
        ExtractorFactory2 factory = new ExtractorFactory2();
        factory.release();
        boolean currentAuto = this.autoPlay;
        synchronized (factory) {
            factory.flagA = currentAuto;
        }
        MediaSourceFactory sourceFactory = new MediaSourceFactory(httpStreamFactory, factory);
        builder.setSourceFactory(new HlsFallbackMediaSourceFactory(sourceFactory, httpStreamFactory));
        player = builder.build();
        this.player = player;
        AudioBoostSteps.attach(player);
        player.addListener(new PlayerEventLogger());
        SurfaceView surfaceView2 = this.surface;
        if (surfaceView2 == null) {
            AppUtils.throwUninitialized("surface");
            throw null;
        }
        player.setVideoSurfaceView(surfaceView2);
        PlayerEventAdapter listener2 = this.playbackListener;
        EventListeners eventListeners = player.listeners;
        listener2.getClass();
        eventListeners.register(listener2);
        // Resets the per-item stats (decoder, bitrate, speed, frame rate, sample time and state)
        // so no values from the previous item are shown.
        StatsOverlay stats = (StatsOverlay) this.lazy.get();
        stats.getClass();
        stats.mPlayer = player;
        stats.mTrack = item;
        stats.mDecoderName = null;
        stats.mBitrate = 0.0d;
        stats.mSpeed = 0.0d;
        stats.mDefaultFrameRate = 0.0d;
        stats.mLastSampleTime = -1L;
        stats.mEnabled = false;
        stats.mLastState = -1;
        player.addListener(stats.mUpdater);
        stats.updateText();
        SourceFactoryBase mediaSourceFactory = new SourceFactoryBase();
        new EmptyCallbacks();
        List list = Collections.EMPTY_LIST;
        ImmutableList emptyList = ImmutableList.EMPTY;
        ChannelGroup adBreaks = ChannelGroup.DEFAULT;
        ExtractorFactory bootstrap = new ExtractorFactory();
        NoMetadata liveConfiguration = NoMetadata.INSTANCE;
        Uri parse = Uri.parse(streamUrl);
        // HLS precisa do mime type explicito
        String mimeTypes = streamUrl.endsWith(".m3u8") ? "application/x-mpegURL" : null;
        MediaItemSpec mediaItem = parse != null ? new MediaItemSpec(parse, mimeTypes, null, list, adBreaks, -9223372036854775807L) : null;
        ChannelGroup mediaItems = ImmutableList.of(new MediaItemSource("", new Bootstrap(mediaSourceFactory), mediaItem, new LiveConfiguration(bootstrap), EmptyMetadata.DEFAULT, liveConfiguration));
        player.clearMediaItems();
        ArrayList lastSources = player.createMediaSources(mediaItems);
        player.clearMediaItems();
        // The sources start at index 0 at the requested position.
        player.setMediaSources(lastSources, 0, position, false);
        player.setPlayWhenReady(true);
        player.prepare();
        TextView textView3 = this.status;
        if (textView3 == null) {
            AppUtils.throwUninitialized("status");
            throw null;
        }
        // The status text is hidden and the spinner shown until the playback listener reports
        // otherwise.
        textView3.setVisibility(View.GONE);
        View view = this.spinner;
        if (view == null) {
            AppUtils.throwUninitialized("spinner");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        showOverlay();
    }

    /**
     * Local progress is stored only for catalog items with a known positive duration. The remote
     * report runs whenever the item has a progressKey, and it sends the pending seekTarget when
     * there is one, so a seek not yet committed is still reported where the user aimed.
     */
    public final void savePosition() {
        Player p = this.player;
        if (p != null) {
            MediaItem item = this.currentItem;
            if (item != null) {
                if (p.getDuration() > 0L && item.url == null) {
                    ContentRepository.saveProgress(item, p.getCurrentPosition(), p.getDuration());
                }
                String progressKey = item.progressKey;
                if (progressKey != null) {
                    Long target = this.seekTarget;
                    ProgressSync.report(target != null ? target.longValue() : p.getCurrentPosition(), p.getDuration(), progressKey);
                }
            }
        }
    }

    /**
     * Steps from the pending target when one exists, so repeated presses add up. The result is
     * clamped between 0 and duration minus 1 s. For example, at 50,000 ms in a 60,000 ms video,
     * +30,000 gives 80,000, which is clamped to 59,000. With an unknown duration (0 or less) there
     * is no upper bound.
     */
    public final void seekBy(long deltaMs) {
        Player currentPlayer = this.player;
        if (currentPlayer == null) {
            return;
        }

        long currentPos = this.seekTarget != null ? this.seekTarget.longValue() : currentPlayer.getCurrentPosition();
        long duration = currentPlayer.getDuration();

        long newPos = currentPos + deltaMs;
        long maxPos = duration > 0 ? duration - 1000 : Long.MAX_VALUE;

        this.seekTarget = MathUtils.clamp(newPos, 0L, maxPos);

        // o seek so e aplicado apos 1 s sem novos passos
        this.mainHandler.removeCallbacks(this.seekCommit);
        this.mainHandler.postDelayed(this.seekCommit, 1000L);

        showOverlay();
    }

    /**
     * Does nothing while the overlay is hidden or the duration is unknown. The bar value is the
     * position scaled to thousandths of the duration. For example, a target of 30,000 ms in
     * 120,000 ms gives 250, and the buffered position fills the secondary progress the same way.
     */
    public final void updateProgress() {
        Player p = this.player;
        if (p == null) {
            return;
        }
        View view = this.overlay;
        if (view == null) {
            AppUtils.throwUninitialized("overlay");
            throw null;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        long duration = p.getDuration();
        if (duration <= 0) return; // duracao desconhecida

        // A pending seek target is shown instead of the playing position, so the bar jumps to
        // where the user aimed before the seek commits.
        long target = this.seekTarget != null ? this.seekTarget.longValue() : p.getCurrentPosition();

        if (this.seek == null) {
            AppUtils.throwUninitialized("seek");
            throw null;
        }
        this.seek.setProgress((int) ((target * 1000L) / duration));
        this.seek.setSecondaryProgress((int) ((p.getBufferedPosition() * 1000L) / duration));

        if (this.times == null) {
            AppUtils.throwUninitialized("times");
            throw null;
        }
        this.times.setText(TimeFormat.formatDuration(target) + " / " + TimeFormat.formatDuration(duration));
    }

    /**
     * Every call restarts the 4 s auto-hide, so each key press or seek keeps the overlay up for
     * another 4 s.
     */
    public final void showOverlay() {
        if (this.overlay == null) {
            AppUtils.throwUninitialized("overlay");
            throw null;
        }
        this.overlay.setVisibility(View.VISIBLE);
        Iterator<View> it = this.touchViews.iterator();
        while (it.hasNext()) {
            it.next().setVisibility(View.VISIBLE);
        }
        updateProgress();
        this.mainHandler.removeCallbacks(this.autoHideOverlay);
        this.mainHandler.postDelayed(this.autoHideOverlay, 4000L);
    }

    public final void togglePlayPause() {
        Player p = this.player;
        if (p == null) return;

        // Chooses from isPlaying, so a player that is buffering with play-when-ready set counts as
        // not playing and is set to play again.
        if (p.isPlaying()) {
            p.setPlayWhenReady(false);
        } else {
            p.setPlayWhenReady(true);
        }
        showOverlay();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ActivityThemeHelper.applyImmersive(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityThemeHelper.applyImmersive(this);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        event.getClass();
        // qualquer toque conta como atividade do usuario
        this.idleCounter = 0;
        StillWatchingOverlay idle = (StillWatchingOverlay) this.idleLazy.get();
        idle.getClass();
        idle.lastInteractionMs = SystemClock.elapsedRealtime();
        return super.dispatchTouchEvent(event);
    }

    /**
     * The first press only shows the overlay and a hint. A second press within 3 s leaves. For
     * example, a first press at 10,000 ms uptime and a second at 12,000 ms give a gap of 2,000,
     * which exits. An open side menu is closed first, and that press does not count toward the
     * pair.
     */
    @Override
    public final void onBackPressed() {
        if (hideControls()) {
            showOverlay();
            return;
        }
        long j = this.lastBackPress;
        long currentTime = SystemClock.uptimeMillis();
        // sai so com um segundo "voltar" dentro de 3 s
        if (currentTime - j >= 3000) {
            this.lastBackPress = currentTime;
            showOverlay();
            String msg = getString(R.string.press_back_leave_video);
            msg.getClass();
            MainThread.handler.post(new ToastRunnable(this, msg, false, (byte) 0));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when it closed a visible side menu. Callers use that result to treat the
     * input as spent on closing the menu.
     */
    public final boolean hideControls() {
        this.mainHandler.removeCallbacks(this.hideControls);
        FrameLayout v = this.sideMenu;
        if (v == null || v.getVisibility() != View.VISIBLE) return false;
        v.animate().cancel();
        v.setVisibility(View.GONE);
        return true;
    }

    /**
     * GlobalKeyHandler gets the key first, then the still-watching overlay. Only keys that both
     * decline reach the normal dispatch and onKeyDown.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        event.getClass();
        // qualquer tecla conta como atividade do usuario
        this.idleCounter = 0;

        return GlobalKeyHandler.handleKey(this, event) || ((StillWatchingOverlay) this.idleLazy.get()).onKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        event.getClass();
        GestureDetector gestureDetector = this.gestureDetector;
        if (gestureDetector != null) {
            // Touches the gesture detector does not consume fall through to the default handling.
            return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
        } else {
            AppUtils.throwUninitialized("gestures");
            throw null;
        }
    }

    /**
     * Cancels the overlay auto-hide so the overlay does not disappear behind the dialog. The
     * player may be null here, and it is passed to the dialog as is.
     */
    public final void showTrackPicker() {
        this.mainHandler.removeCallbacks(this.autoHideOverlay);
        Player p = this.player;
        ItemCallback q = new ItemCallback(this, (byte) 1);
        AppUtils.showTrackSelectionDialog(this, p, q);
    }
}
