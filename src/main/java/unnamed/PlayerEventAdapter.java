/*
 * Player listener that serves two owners, selected by type: 0 means owner is a
 * LegacyPlaybackEngine, and any other value means it is a VodPlayerActivity. Each callback casts
 * owner accordingly. Only the cue, track, playing-state, video-size, error, first-frame and
 * playback-state callbacks act; the rest read type and return. For the engine it forwards events
 * to its updater, mapper and callback, and runs error recovery. For the activity it restores saved
 * track choices, drives the play/pause UI and overlays, retries failed playback and advances to
 * the next playlist item when playback ends.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatro.player.App;
import com.pritatro.player.R;
import com.pritatro.player.ui.PlayerActivity;
import com.pritatro.player.vod.VodPlayerActivity;

import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLException;

public final class PlayerEventAdapter implements Listener2 {

    /**
     * Selects the owner's class; a type that does not match the actual owner makes the casts in
     * the callbacks throw ClassCastException.
     */
    public final byte type;
    /**
     * Either a LegacyPlaybackEngine or a VodPlayerActivity, fixed for the life of this adapter.
     */
    public final Object owner;

    public PlayerEventAdapter(Object obj, byte b) {
        this.type = b;
        this.owner = obj;
    }

    private final void applyMediaMetadata(ChannelGroup channelGroup) {
    }

    private final void applyLoading(boolean z) {
    }

    private final void applySkipSilence(boolean z) {
    }

    private final void applyShuffle(boolean z) {
    }

    private final void applyMediaSource(MediaItemSource mediaItemSource, int i) {
    }

    private final void applyMediaSourceAt(MediaItemSource mediaItemSource, int i) {
    }

    private final void applyMediaItem(EmptyMetadata emptyMetadata) {
    }

    private final void applyMediaItemAt(EmptyMetadata emptyMetadata) {
    }

    private final void applyDeviceInfo(DeviceInfo deviceInfo) {
    }

    private final void applyDeviceInfoAt(DeviceInfo deviceInfo) {
    }

    private final void applyPlayWhenReady(int i, boolean z) {
    }

    private final void applyPlayWhenReadyAt(int i, boolean z) {
    }

    private final void applyPlaybackSpeed(PlaybackParameters playbackParameters) {
    }

    private final void applyPlaybackSpeedAt(PlaybackParameters playbackParameters) {
    }

    private final void applyRepeatMode(int i) {
    }

    private final void applyRepeatModeAt(int i) {
    }

    private final void applyError(PlaybackError playbackError) {
    }

    private final void applyErrorAt(PlaybackError playbackError) {
    }

    private final void applyVolumeFlag(int i, boolean z) {
    }

    private final void applyVolumeFlagAt(int i, boolean z) {
    }

    private final void applyPositionChange(int i, Argument argument, Argument argument2) {
    }

    private final void applyPositionChangeAt(int i, Argument argument, Argument argument2) {
    }

    private final void resetPlayback() {
    }

    private final void applyIsPlaying(boolean z) {
    }

    private final void applyIsPlayingAt(boolean z) {
    }

    private final void applySurfaceSize(int i, int i2) {
    }

    private final void applySurfaceSizeAt(int i, int i2) {
    }

    private final void applyState(int i) {
    }

    private final void applyStateAt(int i) {
    }

    private final void applyAudioSession(int i) {
    }

    private final void applyAudioSessionAt(int i) {
    }

    private final void applyMetadata(PlaybackInfo playbackInfo) {
    }

    private final void applyMetadataAt(PlaybackInfo playbackInfo) {
    }

    private final void applyTracks(TrackGroupList trackGroupList) {
    }

    private final void applyVolume(float f) {
    }

    private final void applyVolumeAt(float f) {
    }

    private final void applyParams(KeyWrapper keyWrapper) {
    }

    private final void applyParamsAt(KeyWrapper keyWrapper) {
    }

    private final void applyMetadataEntry(ChannelGroup channelGroup) {
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
        byte b = this.type;
    }

    @Override
    public final void onCues(ChannelSorter channelSorter) {
        byte b = this.type;
        Object obj = this.owner;
        // Type 0 passes cues to the engine's viewUpdater only when one is set. Otherwise the
        // subtitle text and image views are looked up on each call and filled through
        // bindSubtitles.
        switch (b) {
            case 0:
                ViewUpdater viewUpdater = ((LegacyPlaybackEngine) obj).viewUpdater;
                if (viewUpdater != null) {
                    viewUpdater.apply2(channelSorter);
                    return;
                }
                return;
            default:
                VodPlayerActivity vodPlayerActivity = (VodPlayerActivity) obj;
                View findViewById = vodPlayerActivity.findViewById(R.id.subText);
                TextView textView = (TextView) findViewById;
                View findViewById2 = vodPlayerActivity.findViewById(R.id.subImage);
                AppUtils.bindSubtitles(channelSorter, textView, (ImageView) findViewById2, false);
                return;
        }
    }

    @Override
    public final void onTracksChanged(TrackGroupList trackGroupList) {
        switch (this.type) {
            case 0:
                return;
            default:
                VodPlayerActivity vodPlayerActivity = (VodPlayerActivity) this.owner;
                // controlsLocked is a run-once guard: tracks are chosen only on the first
                // non-empty track list. The flag is set before any choice is made, so later track
                // changes never run this again, even after a failed lookup.
                if (vodPlayerActivity.controlsLocked || trackGroupList.groups.isEmpty()) {
                    return;
                }
                vodPlayerActivity.controlsLocked = true;
                Player player = vodPlayerActivity.player;
                if (player != null) {
                    MediaItem mediaItem = vodPlayerActivity.currentItem;
                    // Saved choices live in the tracks preferences under the item's playKey, with
                    // .a for audio and .t for subtitles. An item without a key skips straight to
                    // the language default.
                    String playKey = mediaItem != null ? VodPlayerActivity.playKey(mediaItem) : null;
                    if (playKey != null) {
                        Map map = LanguageUtils.LANGUAGE_ALIASES;
                        SharedPreferences sharedPreferences = vodPlayerActivity.getSharedPreferences("tracks", 0);
                        String string = sharedPreferences.getString(playKey.concat(".a"), null);
                        String string2 = sharedPreferences.getString(playKey.concat(".t"), null);
                        // With neither key saved, control falls through to the device-language
                        // default below.
                        if (string != null || string2 != null) {
                            TrackSelectionParameters trackSelectionParameters = player.getTrackSelectionParameters();
                            TrackSelectionParametersBuilder buildUpon = new TrackSelectionParametersBuilder(trackSelectionParameters);
                            if (string != null) {
                                // A saved audio language with no matching track is ignored, which
                                // leaves the current audio selection in place.
                                TrackOverride findPreferredTrack = LanguageUtils.findPreferredTrack(player, 1, string);
                                if (findPreferredTrack != null) {
                                    buildUpon.addOverride(findPreferredTrack);
                                }
                            }
                            if (string2 != null) {
                                // The stored value off turns subtitles off. Any other value
                                // enables them only if a matching subtitle track exists; otherwise
                                // subtitles stay as they were.
                                if (string2.equals("off")) {
                                    buildUpon.setTrackTypeDisabled(3, true);
                                } else {
                                    TrackOverride findPreferredTrack2 = LanguageUtils.findPreferredTrack(player, 3, string2);
                                    if (findPreferredTrack2 != null) {
                                        buildUpon.setTrackTypeDisabled(3, false);
                                        buildUpon.addOverride(findPreferredTrack2);
                                    }
                                }
                            }
                            // Saved choices replace the language default entirely, hence the early
                            // return.
                            player.setTrackSelectionParameters(new TrackSelectionParameters(buildUpon));
                            return;
                        }
                    }
                    // No saved choice: prefer audio in the device language, else subtitles in it
                    Map map2 = LanguageUtils.LANGUAGE_ALIASES;
                    String currentLanguage = LocaleWrapper.current(vodPlayerActivity);
                    TrackSelectionParameters trackSelectionParameters2 = player.getTrackSelectionParameters();
                    TrackSelectionParametersBuilder buildUpon2 = new TrackSelectionParametersBuilder(trackSelectionParameters2);
                    // An audio track in the device language wins and also disables subtitles. Only
                    // when there is no such track is a subtitle track in that language tried, and
                    // with neither nothing is changed.
                    TrackOverride findTrackByLanguage2 = LanguageUtils.findTrackByLanguage(player, 1, currentLanguage);
                    if (findTrackByLanguage2 != null) {
                        buildUpon2.addOverride(findTrackByLanguage2);
                        buildUpon2.setTrackTypeDisabled(3, true);
                    } else {
                        TrackOverride findTrackByLanguage3 = LanguageUtils.findTrackByLanguage(player, 3, currentLanguage);
                        if (findTrackByLanguage3 == null) {
                            return;
                        }
                        buildUpon2.setTrackTypeDisabled(3, false);
                        buildUpon2.addOverride(findTrackByLanguage3);
                    }
                    player.setTrackSelectionParameters(new TrackSelectionParameters(buildUpon2));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        // Only the activity reacts; the engine ignores playing-state changes.
        switch (this.type) {
            case 0:
                return;
            default:
                VodPlayerActivity vodPlayerActivity = (VodPlayerActivity) this.owner;
                PauseOverlayTask pauseOverlayTask = vodPlayerActivity.hideControls;
                Handler handler = vodPlayerActivity.mainHandler;
                TextView textView = vodPlayerActivity.playPause;
                // playPause must be initialised before this fires; otherwise throwUninitialized is
                // called and the method exits by exception.
                if (textView == null) {
                    AppUtils.throwUninitialized("playPause");
                    throw null;
                }
                textView.setText(z ? "❚❚" : "▶");
                ImageView imageView = vodPlayerActivity.touchPlay;
                if (imageView != null) {
                    imageView.setImageResource(z ? R.drawable.ic_pause : R.drawable.ic_play);
                }
                // Starting playback hides the controls and shows the overlay; pausing cancels any
                // pending autoHideOverlay run.
                if (z) {
                    vodPlayerActivity.hideControls();
                    vodPlayerActivity.showOverlay();
                } else {
                    handler.removeCallbacks(vodPlayerActivity.autoHideOverlay);
                }
                // The pause task is always removed first, so at most one is pending. It is posted
                // again, 5000 ms later, only when playback is paused and the player exists and has
                // not ended.
                handler.removeCallbacks(pauseOverlayTask);
                if (z) {
                    return;
                }
                Player player = vodPlayerActivity.player;
                if (player != null && !player.isEnded()) {
                    handler.postDelayed(pauseOverlayTask, 5000L);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        byte b = this.type;
        Object obj = this.owner;
        switch (b) {
            case 0:
                // Sizes with a zero or negative dimension are ignored. The width is multiplied by
                // pixelRatio and truncated, and the height is kept; for example, 720x576 with
                // ratio 1.5 stores 1080x576.
                int i = videoSize.width;
                if (i > 0) {
                    int i2 = videoSize.height;
                    if (i2 > 0) {
                        float f = videoSize.pixelRatio;
                        LegacyPlaybackEngine legacyPlaybackEngine = (LegacyPlaybackEngine) obj;
                        legacyPlaybackEngine.videoWidth = (int) (i * f);
                        legacyPlaybackEngine.videoHeight = i2;
                        // The layout update is posted to the view rather than run here, so it
                        // executes on the UI thread after this callback returns.
                        legacyPlaybackEngine.view.post(new DispatchRunnable(legacyPlaybackEngine, (byte) 2));
                        return;
                    }
                    return;
                }
                return;
            default:
                int i3 = videoSize.width;
                if (i3 > 0) {
                    int i4 = videoSize.height;
                    if (i4 > 0) {
                        float f2 = videoSize.pixelRatio;
                        VodPlayerActivity vodPlayerActivity = (VodPlayerActivity) obj;
                        // The scaled width is stored in bufferedPercent and the height in
                        // lastSeekStep. A PauseOverlayTask is then posted to the surface view,
                        // which must already be initialised.
                        vodPlayerActivity.bufferedPercent = (int) (i3 * f2);
                        vodPlayerActivity.lastSeekStep = i4;
                        View view = vodPlayerActivity.surface;
                        if (view != null) {
                            view.post(new PauseOverlayTask(vodPlayerActivity, (byte) 3));
                            return;
                        } else {
                            AppUtils.throwUninitialized("surface");
                            throw null;
                        }
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onRepeatModeChanged(int i) {
        byte b = this.type;
    }

    @Override
    public final void onPositionDiscontinuity(int i, Argument argument, Argument argument2) {
        byte b = this.type;
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
        byte b = this.type;
    }

    @Override
    public final void onMediaItemChanged(EmptyMetadata emptyMetadata) {
        byte b = this.type;
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackError playbackError) {
        byte b = this.type;
    }

    @Override
    public final void onMetadataChanged(PlaybackInfo playbackInfo) {
        byte b = this.type;
    }

    @Override
    public final void onPlayerError(PlaybackError playbackError) {
        PlaybackError playbackError2;
        byte b = this.type;
        Object obj = this.owner;
        switch (b) {
            case 0:
                LegacyPlaybackEngine legacyPlaybackEngine = (LegacyPlaybackEngine) obj;
                // Looks for a TLS or certificate failure in the first eight links of the cause chain
                Throwable cause = playbackError;
                // Trace: the error itself is checked with i = 0 and its seventh cause with i = 7.
                // At i = 8, or when the chain ends, z becomes false.
                int i = 0;
                boolean z;
                while (true) {
                    if (cause != null) {
                        int i2 = i + 1;
                        if (i < 8) {
                            if (!(cause instanceof SSLException) && !(cause instanceof CertificateException)) {
                                cause = cause.getCause();
                                i = i2;
                                continue;
                            }
                            z = true;
                            break;
                        }
                    }
                    z = false;
                    break;
                }
                // tlsError is overwritten on every engine error, so it reflects only the latest
                // one.
                legacyPlaybackEngine.tlsError = z;
                int i3 = playbackError.code;
                // Code 1002 is recovered in place: seek within the current window, then prepare
                // again; nothing else on the engine changes.
                if (i3 == 1002) {
                    Player player = legacyPlaybackEngine.player;
                    if (player != null) {
                        player.seekTo(player.getCurrentWindowIndex(), -9223372036854775807L);
                    }
                    Player player2 = legacyPlaybackEngine.player;
                    if (player2 != null) {
                        player2.prepare();
                        return;
                    }
                    return;
                } else if (4001 <= i3 && i3 < 4006) {
                    // For codes 4001 through 4005 the format is read only when the error's type is
                    // 1. An audio/ MIME type picks the no-audio-decoder message; anything else,
                    // including no format, picks the video one.
                    if (!(playbackError instanceof PlaybackError)) {
                        playbackError2 = null;
                    } else {
                        playbackError2 = playbackError;
                    }
                    Format format = null;
                    if (playbackError2 != null && playbackError2.type == 1) {
                        format = playbackError2.format;
                    }
                    String sampleMimeType;
                    boolean z2 = format != null && (sampleMimeType = format.sampleMimeType) != null
                            && StringOps.startsWith(sampleMimeType, "audio/", false);
                    AtomicLong atomicLong = Meter.totalBytes;
                    String describeCodec = PlayerActivity.codecLabel(format != null ? format.sampleMimeType : null);
                    App app = App.instance;
                    legacyPlaybackEngine.errorMessage = CloseUtils.errorText(z2 ? R.string.no_audio_decoder : R.string.no_video_decoder, describeCodec);
                    // After the message is shown, the mapper is told ERROR; no retry is attempted
                    // for these codes.
                    legacyPlaybackEngine.showError();
                    legacyPlaybackEngine.mapper.apply2(PlaybackState.ERROR);
                    return;
                } else {
                    String url = legacyPlaybackEngine.url;
                    // Codes 3001 to 3003 get one retry per engine, and only when a URL is known.
                    // retried is set before the player check, so a missing player still uses up
                    // that retry.
                    if (url != null && !legacyPlaybackEngine.retried && (i3 == 3003 || i3 == 3002 || i3 == 3001)) {
                        legacyPlaybackEngine.retried = true;
                        Player player3 = legacyPlaybackEngine.player;
                        if (player3 != null) {
                            // Retry once, forcing the other of HLS and MPEG-TS
                            legacyPlaybackEngine.mimeType = !url.endsWith(".m3u8") ? "application/x-mpegURL" : "video/mp2t";
                            SourceFactoryBase sourceFactoryBase = new SourceFactoryBase();
                            DrmBuilder sourceFactory = new DrmBuilder();
                            List list = Collections.EMPTY_LIST;
                            DefaultValue defaultValue = DefaultValues.EMPTY;
                            ChannelGroup channelGroup = ChannelGroup.EMPTY;
                            ExtractorFactory extractorFactory = new ExtractorFactory();
                            NoMetadata noMetadata = NoMetadata.INSTANCE;
                            Uri parse = Uri.parse(url);
                            String str = legacyPlaybackEngine.mimeType;
                            // If Uri.parse returns null, the item spec is null. The source is
                            // built with an empty list and live settings taken from a fresh
                            // ExtractorFactory.
                            MediaItemSpec mediaItemSpec = parse != null ? new MediaItemSpec(parse, str, null, list, channelGroup, -9223372036854775807L) : null;
                            player3.setMediaSource(new MediaItemSource("", new Bootstrap(sourceFactoryBase), mediaItemSpec, new LiveConfiguration(extractorFactory), EmptyMetadata.INSTANCE, noMetadata));
                            player3.prepare();
                            return;
                        }
                        return;
                    } else {
                        // Any other code ends playback. Codes 3001 to 3003 also end it once the
                        // retry is spent or when there is no URL.
                        legacyPlaybackEngine.finishPlayback();
                        return;
                    }
                }
            default:
                VodPlayerActivity vodPlayerActivity = (VodPlayerActivity) obj;
                Player player4 = vodPlayerActivity.player;
                // The activity needs both a player and a current item; if either is missing, the
                // error is dropped.
                if (player4 == null) {
                    return;
                }
                MediaItem mediaItem = vodPlayerActivity.currentItem;
                if (mediaItem == null) {
                    return;
                }
                // An HTTP 416 anywhere in the cause chain triggers RangeRecoveryTask at most once,
                // because autoPlay is set before posting and the scan is skipped while it is true.
                if (!vodPlayerActivity.autoPlay) {
                    for (Throwable th = playbackError; th != null; th = th.getCause()) {
                        if ((th instanceof HttpStatusException) && ((HttpStatusException) th).responseCode == 416) {
                            vodPlayerActivity.autoPlay = true;
                            vodPlayerActivity.mainHandler.post(new RangeRecoveryTask(vodPlayerActivity, player4, mediaItem, (byte) 6));
                            return;
                        }
                    }
                }
                // isEnded turns the first remaining failure into a retry posted 1500 ms later,
                // using the duration read now; any failure after that shows play_failed instead.
                if (!vodPlayerActivity.isEnded) {
                    vodPlayerActivity.isEnded = true;
                    long duration = player4.getDuration();
                    vodPlayerActivity.mainHandler.postDelayed(new RetryRunnable(vodPlayerActivity, player4, mediaItem, duration), 1500L);
                    return;
                }
                View view = vodPlayerActivity.spinner;
                // str2 names whichever view is missing, spinner or status, so the exception points
                // at it.
                String str2 = "spinner";
                if (view != null) {
                    view.setVisibility(View.GONE);
                    TextView textView = vodPlayerActivity.status;
                    if (textView != null) {
                        textView.setText(R.string.play_failed);
                        TextView textView2 = vodPlayerActivity.status;
                        if (textView2 != null) {
                            textView2.setVisibility(View.VISIBLE);
                            return;
                        }
                        str2 = "status";
                    } else {
                        str2 = "status";
                    }
                }
                AppUtils.throwUninitialized(str2);
                throw null;
        }
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        byte b = this.type;
    }

    @Override
    public final void onRenderedFirstFrame() {
        switch (this.type) {
            case 0:
                // Only the engine reacts: its callback, when set, is told about the first frame.
                Callback callback = ((LegacyPlaybackEngine) this.owner).callback;
                if (callback != null) {
                    callback.onFirstFrame();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onMediaMetadataChanged(ChannelGroup channelGroup) {
        byte b = this.type;
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
        byte b = this.type;
    }

    @Override
    public final void onPlayWhenReadyChanged(int i, boolean z) {
        byte b = this.type;
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
        byte b = this.type;
    }

    @Override
    public final void onVolumeChanged(float f) {
        byte b = this.type;
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
        byte b = this.type;
    }

    @Override
    public final void onSeekProcessed(PlaybackParameters playbackParameters) {
        byte b = this.type;
    }

    @Override
    public final void onPlaybackParametersChanged(KeyWrapper keyWrapper) {
        byte b = this.type;
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        byte b = this.type;
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        byte b = this.type;
        Object obj = this.owner;
        switch (b) {
            case 0:
                LegacyPlaybackEngine legacyPlaybackEngine = (LegacyPlaybackEngine) obj;
                Mapper mapper = legacyPlaybackEngine.mapper;
                // For the engine, 2 maps to BUFFERING and 4 ends playback. 3 maps to PLAYING and
                // also clears retryCount. Any other value is ignored.
                if (i != 2) {
                    if (i != 3) {
                        if (i == 4) {
                            legacyPlaybackEngine.finishPlayback();
                            return;
                        }
                        return;
                    }
                    legacyPlaybackEngine.retryCount = 0;
                    mapper.apply2(PlaybackState.PLAYING);
                    return;
                }
                mapper.apply2(PlaybackState.BUFFERING);
                return;
            default:
                VodPlayerActivity vodPlayerActivity = (VodPlayerActivity) obj;
                if (i != 2) {
                    if (i != 3) {
                        if (i == 4) {
                            MediaItem mediaItem = VodPlayerActivity.pendingItem;
                            Player player = vodPlayerActivity.player;
                            MediaItem mediaItem2 = vodPlayerActivity.currentItem;
                            // On state 4, progress is saved locally only for items without
                            // resumeInfo. It is reported through ProgressSync only for items with
                            // a progressKey. The same position is passed as both arguments in each
                            // call.
                            if (player != null && mediaItem2 != null && mediaItem2.resumeInfo == null) {
                                Context context = ContentRepository.appContext;
                                ContentRepository.saveProgress(mediaItem2, player.getPosition(), player.getPosition());
                            }
                            if (player != null && mediaItem2 != null) {
                                String str = mediaItem2.progressKey;
                                if (str != null) {
                                    ProgressSync.report(player.getPosition(), player.getPosition(), str);
                                }
                            }
                            // The playlist head is the next item. With none left, the activity
                            // finishes; otherwise the head is dropped before it is played.
                            MediaItem mediaItem3 = CollectionUtils.first(vodPlayerActivity.playlist);
                            if (mediaItem3 == null) {
                                vodPlayerActivity.finish();
                                return;
                            }
                            vodPlayerActivity.playlist = CollectionUtils.drop(vodPlayerActivity.playlist, 1);
                            // idleCounter counts advances made here. If it was 2 before this call,
                            // it becomes 3, so the player is released and the still-watching
                            // overlay is shown with the next item held in ActionTask2 instead of
                            // starting it.
                            int i2 = vodPlayerActivity.idleCounter + 1;
                            vodPlayerActivity.idleCounter = i2;
                            if (i2 >= 3) {
                                Player player2 = vodPlayerActivity.player;
                                if (player2 != null) {
                                    player2.release();
                                }
                                vodPlayerActivity.player = null;
                                vodPlayerActivity.currentItem = mediaItem3;
                                vodPlayerActivity.resumePosition = 0L;
                                ((StillWatchingOverlay) vodPlayerActivity.idleLazy.get()).show(new ActionTask2(vodPlayerActivity, mediaItem3, (byte) 13));
                                return;
                            }
                            // The toast uses the subtitle when present, else the title, and
                            // playback of the next item then starts at position 0.
                            String str2 = mediaItem3.subtitle;
                            if (str2 == null) {
                                str2 = mediaItem3.title;
                            }
                            String string = vodPlayerActivity.getString(R.string.next_episode, str2);
                            MainThread.handler.post(new ToastRunnable(vodPlayerActivity, string, true, (byte) 0));
                            vodPlayerActivity.startPlayback(mediaItem3, 0L);
                            return;
                        }
                        return;
                    }
                    // A positive lastTick is logged as the time from it to now and then reset to
                    // 0, so each value is logged once.
                    if (vodPlayerActivity.lastTick > 0) {
                        Log.w("VodSeek", "ready " + (SystemClock.elapsedRealtime() - vodPlayerActivity.lastTick) + " ms after seek");
                        vodPlayerActivity.lastTick = 0L;
                    }
                    // Ready hides the status and spinner; both views must already be initialised,
                    // or the method exits by exception.
                    View view = vodPlayerActivity.status;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        View view2 = vodPlayerActivity.spinner;
                        if (view2 != null) {
                            view2.setVisibility(View.GONE);
                            return;
                        } else {
                            AppUtils.throwUninitialized("spinner");
                            throw null;
                        }
                    }
                    AppUtils.throwUninitialized("status");
                    throw null;
                }
                // Buffering shows the loading_wait text together with the spinner.
                TextView textView = vodPlayerActivity.status;
                if (textView != null) {
                    textView.setText(R.string.loading_wait);
                    View view3 = vodPlayerActivity.status;
                    if (view3 != null) {
                        view3.setVisibility(View.VISIBLE);
                        View view4 = vodPlayerActivity.spinner;
                        if (view4 != null) {
                            view4.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            AppUtils.throwUninitialized("spinner");
                            throw null;
                        }
                    }
                    AppUtils.throwUninitialized("status");
                    throw null;
                }
                AppUtils.throwUninitialized("status");
                throw null;
        }
    }

    @Override
    public final void onMediaItemTransition(MediaItemSource mediaItemSource, int i) {
        byte b = this.type;
    }
}
