/*
 * Runs fullscreen live playback over the channel list held in LiveState, driving a
 * PlaybackController chosen in onCreate from the player-engine preference. Remote keys, typed
 * channel numbers, on-screen buttons and the action menu lead to tuneTo, which records the
 * previous stream, shows the cover and spinner, then plays at once or, when channels change less
 * than 600 ms apart, interrupts the engine and posts a retry. Several PlayerTask runnables share
 * the main-thread handler: a 6 s tune watchdog, a 5 s banner hide, a 1.8 s number commit, a retry
 * and a reconnect timer, and onPause clears them all. onCreate binds views and creates the engine,
 * onResume starts playback, and onPause stops the engine or, when finishing, releases it.
 */
package com.pritatro.player.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ActionDispatcher;
import unnamed.ActionMenuDialog;
import unnamed.ActivityClickListener;
import unnamed.ActivityThemeHelper;
import unnamed.AdultContentFilter;
import unnamed.AppUtils;
import unnamed.ArraysKt;
import unnamed.BackgroundTask;
import unnamed.Channel;
import unnamed.ChannelInfo;
import unnamed.ClickHandler;
import unnamed.ClickListener3;
import unnamed.CollectionUtils;
import unnamed.ConnectionCountRow;
import unnamed.ConnectivityHelper;
import unnamed.Constants;
import unnamed.DelayedTask;
import unnamed.DeviceType;
import unnamed.DeviceUtils;
import unnamed.DigitClickListener;
import unnamed.EditorActionHandler;
import unnamed.EmptyLists;
import unnamed.EngineStateCallback;
import unnamed.FieldTextWatcher;
import unnamed.GestureListener;
import unnamed.GlobalKeyHandler;
import unnamed.ImageLoader;
import unnamed.ItemClickListener;
import unnamed.LegacyPlaybackEngine;
import unnamed.LiveState;
import unnamed.LocaleWrapper;
import unnamed.LogBuffer;
import unnamed.LongParser;
import unnamed.MainThread;
import unnamed.MenuActionListener;
import unnamed.MenuItem;
import unnamed.Meter;
import unnamed.NativePlaybackEngine;
import unnamed.NetworkStateCallback;
import unnamed.PageType;
import unnamed.PlaybackController;
import unnamed.PlayerExitListener;
import unnamed.PlayerFunction;
import unnamed.PlayerTask;
import unnamed.Prefs;
import unnamed.Program;
import unnamed.SpeedTestCallback;
import unnamed.StillWatchingOverlay;
import unnamed.StringUtils;
import unnamed.TextActionListener;
import unnamed.TimeFormat;
import unnamed.ToastRunnable;
import unnamed.ViewRunnable;
import unnamed.ViewStyles;
import unnamed.ViewUpdater;
import unnamed.ValuePair;
import unnamed.Format;
import unnamed.LazyValue;
import unnamed.Player;
import unnamed.StreamCallback;

/**
 * Fullscreen live player. Typed channel numbers are committed after a short timeout or on OK;
 * the channel banner hides again after a few seconds.
 */
public final class PlayerActivity extends Activity implements PlayerExitListener {

    // Core engine + stream state
    public PlaybackController engine;
    /**
     * Replaced in onCreate by the current or visible stream list, and onCreate finishes when that
     * list is empty, so later get(channelIndex) calls and the modulo in switchChannelBy work on a
     * non-empty list.
     */
    public List channels = EmptyLists.INSTANCE;
    /**
     * Position in channels of the channel being played; when commitChannelNumber swaps the list,
     * it recomputes this index by stream id so it still points at the same channel.
     */
    public int channelIndex;
    /**
     * Main-looper handler for the watchdog, banner hide, number commit, retry, reconnect and
     * resume tasks; onPause clears all of its messages at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Stream id tuned away from last; the last-channel key returns to it. */
    public int lastStreamId = -1;
    /**
     * Incremented by cancelPendingTune, so after each cancellation it differs from any value read
     * before it.
     */
    public int sessionId;

    // Input / zapping state
    public boolean tuning;
    /**
     * Chooses the cover colour in showStatus; tuneTo resets it to false on every channel switch.
     */
    public boolean dimmed;
    /**
     * Built at the end of onCreate and fed by onTouchEvent only while no pinch is under way.
     */
    public GestureDetector gestureDetector;
    /**
     * Digits typed with the remote; appendDigit caps it at five and commitChannelNumber empties
     * it. While it is non-empty, OK and right commit the number instead of their usual actions.
     */
    public final StringBuilder numberBuffer = new StringBuilder();
    /**
     * Set by onKeyLongPress so the following OK key up skips its short-press action; cleared on
     * the first OK key down and after every OK key up.
     */
    public boolean longPressHandled;
    /**
     * Elapsed-realtime time of the last switch made by tuneTo, compared against 600 ms to detect
     * rapid zapping.
     */
    public long lastChannelChangeTime;
    /**
     * True from the moment a second pointer or a scale gesture appears until the next ACTION_DOWN;
     * while true, touches skip the gesture detector.
     */
    public boolean scaling;
    /**
     * Zero means no tune attempt is being timed: cancelPendingTune resets it, playCurrentChannel
     * shows the spinner only at zero, and scheduleReconnect measures elapsed time from it.
     */
    public long tuneStartTime;

    // Touch overlay buttons
    public List touchViews = EmptyLists.INSTANCE;
    /**
     * Created on first use, attached on each refreshOverlay and detached in onPause.
     */
    public final LazyValue connectionRow = new LazyValue(new PlayerFunction(
            this, (byte) 0));

    // Main playback UI
    public SurfaceView surfaceView;
    public TextView statusView;
    public View spinner;
    public View banner;
    public TextView numView;
    public ImageView logoView;
    public TextView channelNameView;
    public TextView progTitleView;
    public TextView rangeView;
    public ProgressBar progressBar;
    public TextView nextView;
    public TextView clockView;
    public TextView numberEntryView;
    public View searchPanel;
    public View keypadPanel;
    public TextView keypadDisplay;

    /** Stops playback and leaves the player. */
    @Override
    public final void exit() {
        // Drops the pending reconnect before the engine stops; finish then leads to onPause, which
        // releases the engine because isFinishing is true there.
        cancelPendingTune();
        engine.stop();
        GlobalKeyHandler.onExit(this);
        finish();
    }

    // Network availability callback
    public NetworkStateCallback networkCallback;

    /**
     * Text view built on first use; refreshOverlay shows it only for a current stream whose id is
     * 1500000000 or more.
     */
    public final LazyValue bannerSpeedTile = new LazyValue(new PlayerFunction(
            this, (byte) 2));
    /**
     * Posted 5 s after each refreshOverlay and removed whenever the keypad, search, speed panel,
     * tracks dialog or action menu opens, so it does not fire while they are in use;
     * onCenterPressed runs it at once.
     */
    public final PlayerTask bannerHideRunnable = new PlayerTask(this,
            (byte) 0);
    /**
     * Posted 300 ms after a rapid channel change and removed at the start of every tuneTo, so a
     * burst of presses keeps postponing it until zapping pauses.
     */
    public final PlayerTask retryRunnable = new PlayerTask(this,
            (byte) 1);
    /**
     * Posted 1800 ms after each typed digit; each new digit restarts the delay, and
     * commitChannelNumber removes it.
     */
    public final PlayerTask numberCommitRunnable = new PlayerTask(this,
            (byte) 2);
    /**
     * Handed to LiveState.fetchEpg when updateBanner finds no cached guide for the channel.
     */
    public final PlayerFunction guideCallback = new PlayerFunction(this, (byte) 3);

    /**
     * Read on every key and touch dispatch and reset on each resume; onPause clears its handler.
     */
    public final LazyValue overlay = new LazyValue(new PlayerFunction(
            this, (byte) 4));
    /**
     * Created on the first touch event that reaches onTouchEvent.
     */
    public final LazyValue scaleDetector = new LazyValue(new PlayerFunction(
            this, (byte) 5));

    /**
     * 64 dp converted to pixels in onCreate; at density 2.0 this is 128 px.
     */
    public int logoSize;

    /** Scheduled 6 s after every play request. */
    public final PlayerTask tuneWatchdog = new PlayerTask(this,
            (byte) 3);

    /**
     * Emptied each time showKeypad opens the keypad.
     */
    public final StringBuilder keypadBuffer = new StringBuilder();
    public List searchResults = EmptyLists.INSTANCE;

    // Internet-speed panel
    public View speedPanel;

    /** Set when the speed panel is closed, so a running measurement can stop. */
    public volatile boolean speedCancelled;

    /**
     * Cleared by tuneTo on each channel switch.
     */
    public final LogBuffer logBuffer = new LogBuffer();
    /**
     * Posted by scheduleReconnect 2 s or 5 s ahead; cancelPendingTune removes it.
     */
    public final PlayerTask reconnectRunnable = new PlayerTask(this,
            (byte) 4);

    /**
     * Boolean evaluated once, on first use; when false, a short OK press skips the action menu and
     * goes to the info panel or banner toggle instead.
     */
    public final LazyValue menuEnabled = new LazyValue(new PlayerFunction(
            this, (byte) 1));

    /**
     * Most recent menu; onKeyUp builds a new one only when this is null or no longer showing, so
     * repeated OK presses do not stack dialogs.
     */
    public ActionMenuDialog menuDialog;

    public TextView qualityBadge;

    /**
     * Posted on each onResume before playback restarts.
     */
    public final DelayedTask resumeRunnable = new DelayedTask(this,
            (byte) 4);

    /**
     * Hidden on every channel switch by tuneTo.
     */
    public View signalWarning;

    public TextView infoBody;

    public View infoPanel;

    /**
     * Five digits cover channel numbers up to 99999.
     */
    public static final int MAX_CHANNEL_DIGITS = 5;

    @Override
    public final void attachBaseContext(Context context) {
        // The base context passes through LocaleWrapper before Activity setup, so resources and
        // getString in this activity resolve through the wrapped context.
        super.attachBaseContext(LocaleWrapper.wrap(context));
    }

    /** Whether the keypad, search or speed panel is showing. */
    public final boolean isOverlayVisible() {
        // The info panel is not checked, so while only it is open, onKeyDown still zaps channels
        // and handles digits.
        View kp = this.keypadPanel;
        if (kp != null && kp.getVisibility() == View.VISIBLE) {
            return true;
        }
        View search = this.searchPanel;
        if (search != null && search.getVisibility() == View.VISIBLE) {
            return true;
        }
        View sp = this.speedPanel;
        return sp != null && sp.getVisibility() == View.VISIBLE;
    }

    public final void toggleFavorite() {
        // Relies on channels being non-empty, which onCreate ensures before any key can arrive.
        ChannelInfo info = (ChannelInfo) this.channels.get(this.channelIndex);
        boolean isNowFavorite = LiveState.toggleFavorite(info.streamId);
        int labelRes = isNowFavorite
                ? com.pritatro.player.R.string.fav_added
                : com.pritatro.player.R.string.fav_removed;
        String message = this.getString(labelRes, info.name);
        // The toast goes through MainThread.handler; refreshOverlay then redraws the banner so the
        // star prefix from updateBanner matches the new state.
        MainThread.handler.post(new ToastRunnable(this, message, false, (byte) 0));
        this.refreshOverlay();
    }

    public final void toggleInfoPanel() {
        View panel = this.infoPanel;
        // Closing needs no stats; opening takes one snapshot from the engine, and this method
        // fills the panel once per opening.
        if (panel.getVisibility() == View.VISIBLE) {
            this.infoPanel.setVisibility(View.GONE);
            return;
        }
        // updateInfoPanel handles a null result with a placeholder text.
        Meter status = this.engine.getStats();
        this.updateInfoPanel(status);
        this.infoPanel.setVisibility(View.VISIBLE);
    }

    public final void playCurrentChannel() {
        ChannelInfo info = (ChannelInfo) this.channels.get(this.channelIndex);
        Handler h = this.handler;
        PlayerTask watchdog = this.tuneWatchdog;
        // Removing and reposting means the watchdog fires 6 s after the latest play request, not
        // the first.
        h.removeCallbacks(watchdog);
        h.postDelayed(watchdog, 6000L);
        LiveState.setLastStream(info.streamId);
        // Only when no attempt is being timed; a retry within a running attempt leaves the current
        // status display alone.
        if (this.tuneStartTime == 0L) {
            showSpinner();
        }
        // A null value leaves the engine untouched, although the watchdog and last-stream record
        // are already set.
        String url = LiveState.getStreamTitle(info.streamId);
        if (url != null) {
            this.engine.load(url);
        }
    }

    public final void switchChannelBy(int delta) {
        // Int modulo follows the dividend sign: map back to [0, size) so the
        // list wraps at both ends (down from channel 0 -> last channel).
        int shifted = this.channelIndex + delta;
        int next = shifted % this.channels.size();
        // With 10 channels: from index 0 with delta -1, shifted is -1, -1 % 10 is -1, and (-1 +
        // 10) % 10 gives 9; from index 9 with delta +1, 10 % 10 gives 0. tuneTo ignores a result
        // equal to the current index, as with a single channel.
        tuneTo(((next % this.channels.size()) + this.channels.size())
                % this.channels.size());
    }

    /** Puts a close button, which runs {@code onClose}, next to the first row of the given panel. */
    public final void attachCloseButton(int panelId, StreamCallback onClose) {
        // A missing panel, or one with no children, returns without changes.
        LinearLayout top = (LinearLayout) this.findViewById(panelId);
        if (top == null) {
            return;
        }
        View h = top.getChildAt(0);
        if (h == null) {
            return;
        }
        float d = this.getResources().getDisplayMetrics().density;
        // The old first child keeps its height, but its width becomes 0 with weight 1, so it fills
        // whatever the close button leaves.
        ViewGroup.LayoutParams p = h.getLayoutParams();
        // The child must leave the panel before it can be added to the new row, since a view has
        // only one parent.
        top.removeViewAt(0);
        LinearLayout row = new LinearLayout(this);
        // Horizontal row (orientation 0) with children centred vertically (Gravity.CENTER_VERTICAL
        // is 16).
        row.setOrientation(0);
        row.setGravity(16);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                0, p.height, 1.0F);
        row.addView(h, labelParams);
        ImageView btn = new ImageView(this);
        btn.setImageResource(com.pritatro.player.R.drawable.ic_close);
        btn.setBackground(this.getDrawable(com.pritatro.player.R.drawable.touch_button_bg));
        // Sizes are in dp multiplied by density: at 2.0, the 8 dp padding is 16 px and the 36 dp
        // button is 72 px.
        int pad = (int) (8.0F * d);
        btn.setPadding(pad, pad, pad, pad);
        btn.setContentDescription(this.getString(com.pritatro.player.R.string.cd_close));
        btn.setOnClickListener(new ClickHandler(onClose, (byte) 1));
        int size = (int) (36.0F * d);
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(size,
                size);
        bp.leftMargin = (int) (10.0F * d);
        row.addView(btn, bp);
        // The row goes back at position 0 with MATCH_PARENT width and WRAP_CONTENT height, so the
        // panel's other children keep their order.
        top.addView(row, 0, new LinearLayout.LayoutParams(-1, -2));
    }

    public final void appendDigit(int digit) {
        StringBuilder numberBuffer = this.numberBuffer;
        // At the cap the buffer is cleared before appending, so a sixth digit starts a new number:
        // 12345 followed by 6 gives 6.
        if (numberBuffer.length() >= 5) {
            numberBuffer.setLength(0);
        }

        // StringBuilder.append(int) writes the digit in decimal and returns the builder itself, so
        // the text shown is the whole buffer.
        CharSequence formattedDigit = numberBuffer.append(digit);
        this.numberEntryView.setText(this.getString(
                com.pritatro.player.R.string.channel_entry,
                formattedDigit.toString()));
        this.numberEntryView.setVisibility(View.VISIBLE);
        Handler h = this.handler;
        PlayerTask commit = this.numberCommitRunnable;
        // Removing then reposting restarts the 1800 ms delay on every digit; typing 1, 2, 3 within
        // that time commits 123 once.
        h.removeCallbacks(commit);
        h.postDelayed(commit, 1800L);
    }

    public final void updateBanner() {
        ChannelInfo info = (ChannelInfo) this.channels.get(this.channelIndex);
        // One wall-clock reading serves the clock text, the airing check and the progress value,
        // so they agree.
        long now = System.currentTimeMillis();

        this.numView.setText(String.valueOf(info.number));
        String favoritePrefix = LiveState.isFavorite(info.streamId) ? "★  " : "";
        String catchupSuffix = info.hasCatchup ? "   ↺ Catch up" : "";
        this.channelNameView.setText(favoritePrefix + info.name + catchupSuffix);
        this.clockView.setText(TimeFormat.formatTime(now));
        ImageLoader.showImage(this.logoView, info.logo, this.logoSize);
        // A null result means the guide is not cached: a fetch starts with guideCallback, and the
        // banner shows a loading state with no range, progress or next line.
        Iterable entries = LiveState.getCachedStreams((Channel) info);
        if (entries == null) {
            LiveState.fetchEpg((Channel) info, true, this.guideCallback);
            this.progTitleView.setText(com.pritatro.player.R.string.loading_guide);
            this.rangeView.setText("");
            this.progressBar.setVisibility(View.INVISIBLE);
            this.nextView.setText("");
            return;
        }

        Program current = null;
        // Takes the first entry, in iteration order, that is airing now.
        for (Object element : entries) {
            if (((Program) element).isAiring(now)) {
                current = (Program) element;
                break;
            }
        }

        // The next program is looked for from the end of the current one, or from now when nothing
        // is airing; the first entry in iteration order starting at or after that time is taken,
        // so the result depends on the order of entries.
        long afterMs = current != null ? current.end : now;
        Program next = null;
        for (Object element : entries) {
            if (((Program) element).start >= afterMs) {
                next = (Program) element;
                break;
            }
        }

        String title = current != null ? current.title : null;
        if (title == null || title.length() == 0) {
            title = this.getString(com.pritatro.player.R.string.no_guide);
        }
        this.progTitleView.setText(title);
        this.rangeView.setText(current != null ? TimeFormat.formatRange(current) : "");
        if (current != null) {
            long start = current.start;
            // Per-mille of the program elapsed: with start 0, end 3600000 and now 900000, 900000 ×
            // 1000 / 3600000 gives 250.
            this.progressBar.setProgress((int) ((now - start) * 1000L / (current.end - start)));
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.INVISIBLE);
        }

        String upNext = "";
        if (next != null) {
            String text = this.getString(com.pritatro.player.R.string.up_next,
                    TimeFormat.formatTime(next.start), next.title);
            if (text != null) {
                upNext = text;
            }
        }
        this.nextView.setText(upNext);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Short-circuit order: the global handler sees each key first, the still-watching overlay
        // only if that declined, and normal dispatch to onKeyDown and onKeyUp only if neither
        // consumed it.
        return GlobalKeyHandler.handleKey(this, event)
                || ((StillWatchingOverlay) this.overlay.getValue()).onKeyEvent(event)
                || super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        StillWatchingOverlay stillWatching = (StillWatchingOverlay) this.overlay.getValue();
        // Every touch counts as interaction, including ones later consumed by panels or the
        // gesture detector.
        stillWatching.lastInteractionMs = SystemClock.elapsedRealtime();
        return super.dispatchTouchEvent(ev);
    }

    public final void updateInfoPanel(Meter status) {
        // Without stats, the text explains the state, and the configured engine picks which
        // message.
        if (status == null) {
            this.infoBody.setText(LiveState.getPlayerEngine().equals("native")
                    ? com.pritatro.player.R.string.info_native
                    : com.pritatro.player.R.string.info_waiting);
            return;
        }
        Player player = status.player;
        Locale locale = Locale.getDefault();
        // checkThread runs before each read of a player field: videoFormat, audioFormat and
        // bufferState.
        player.checkThread();
        Format video = player.videoFormat;
        player.checkThread();
        Format audio = player.audioFormat;
        ArrayList lines = new ArrayList<>();
        int width;
        // A zero or negative width is treated like having no video format.
        if (video != null && (width = video.width) > 0) {
            float frameRate = video.frameRate;
            double fps;
            // The format's frame rate wins, else the measured one; a non-positive result leaves
            // out the fps part.
            if (frameRate > 0.0F) {
                fps = frameRate;
            } else {
                fps = status.frameRate;
            }
            String fpsLabel = fps > 0.0 ? String.format(locale, " · %.0f fps", fps) : "";
            int height = video.height;
            String quality = resolutionLabel(height);
            lines.add(this.getString(com.pritatro.player.R.string.info_resolution,
                    width + " × " + height + "  (" + quality + ")" + fpsLabel));
            lines.add(this.getString(com.pritatro.player.R.string.info_video, codecLabel(video.sampleMimeType)));
        } else {
            lines.add(this.getString(com.pritatro.player.R.string.info_video, "—"));
        }

        if (audio != null) {
            int channelCount = audio.channelCount;
            String channelsLabel;
            if (channelCount == 1) {
                channelsLabel = this.getString(com.pritatro.player.R.string.audio_mono);
            } else if (channelCount == 2) {
                channelsLabel = this.getString(com.pritatro.player.R.string.audio_stereo);
            } else if (channelCount == 6) {
                channelsLabel = "5.1";
            } else if (channelCount == 8) {
                channelsLabel = "7.1";
            } else if (channelCount > 0) {
                channelsLabel = this.getString(com.pritatro.player.R.string.audio_channels_n, channelCount);
            } else {
                channelsLabel = "";
            }

            int sampleRate = audio.sampleRate;
            // One decimal in kHz; in locales with a comma separator a trailing ",0" is dropped, so
            // 48000 gives "48,0 kHz" and then "48 kHz", while 44100 stays "44,1 kHz". With a dot
            // separator "48.0 kHz" is kept.
            String rateLabel = sampleRate > 0
                    ? StringUtils.replace(StringUtils.replace(String.format(locale, "%.1f kHz", sampleRate / 1000.0), ",0 ", " "),
                    ",0k", "k")
                    : "";
            String prefix = this.getString(com.pritatro.player.R.string.info_audio, "");
            ArrayList parts = new ArrayList<>();
            // Empty labels, such as an unknown channel count or sample rate, are dropped before
            // joining, so no stray separators appear.
            for (Object part : ArraysKt.listOf(new String[]{codecLabel(audio.sampleMimeType), channelsLabel, rateLabel})) {
                if (((String) part).length() > 0) {
                    parts.add(part);
                }
            }
            lines.add(prefix + CollectionUtils.joinToString(parts, "  ·  ", null, null, 62));
        } else {
            lines.add(this.getString(com.pritatro.player.R.string.info_audio, "—"));
        }

        // Both rates are divided by a million and shown with one decimal in the default locale:
        // 4500000 shows as 4.5, or 4,5 with a comma separator.
        lines.add(this.getString(com.pritatro.player.R.string.info_bitrate,
                String.format(locale, "%.1f", status.bitrate / 1E06)));
        lines.add(this.getString(com.pritatro.player.R.string.info_download,
                String.format(locale, "%.1f", status.bandwidth / 1E06)));
        player.checkThread();
        // Buffered microseconds become milliseconds, then are divided by 1000 and shown with no
        // decimals, so the value reads in whole seconds.
        lines.add(this.getString(com.pritatro.player.R.string.info_buffer,
                String.format(locale, "%.0f", Constants.usToMs(player.bufferState.bufferedUs) / 1000.0)));
        lines.add(this.getString(com.pritatro.player.R.string.info_rebuffers, status.rebufferCount,
                String.format(locale, "%.1f", status.rebufferMs / 1000.0)));
        lines.add(this.getString(com.pritatro.player.R.string.info_underruns, status.underruns));
        lines.add(this.getString(com.pritatro.player.R.string.info_dropped, status.droppedFrames));
        lines.add(this.getString(status.isUnstable()
                ? com.pritatro.player.R.string.info_signal_unstable
                : com.pritatro.player.R.string.info_signal_stable));
        this.infoBody.setText(CollectionUtils.joinToString(lines, "\n", null, null, 62));
    }

    public final void tuneTo(int index) {
        // Selecting the channel already playing is ignored, so there is no restart or cover flash.
        if (index == this.channelIndex) {
            return;
        }

        // Resets per-channel state before the switch: log, pending reconnect and timed attempt,
        // dim and tuning flags.
        this.logBuffer.clear();
        this.cancelPendingTune();
        this.dimmed = false;
        this.tuning = false;
        // The cover is hidden, then shown again with the same colour showStatus uses when not
        // dimmed, replacing any earlier status look.
        this.findViewById(com.pritatro.player.R.id.cover).setVisibility(View.GONE);
        this.statusView.setVisibility(View.GONE);
        View cover = this.findViewById(com.pritatro.player.R.id.cover);
        cover.setBackgroundColor(-16777216);
        cover.setVisibility(View.VISIBLE);
        // Must be read before channelIndex changes, so the last-channel key can return to the
        // channel being left.
        this.lastStreamId = ((ChannelInfo) this.channels.get(this.channelIndex)).streamId;
        this.channelIndex = index;
        this.signalWarning.setVisibility(View.GONE);
        this.qualityBadge.setVisibility(View.GONE);
        this.showSpinner();
        this.refreshOverlay();
        Handler handler = this.handler;
        PlayerTask retry = this.retryRunnable;
        handler.removeCallbacks(retry);
        // Example: a change at 1000 ms after one at 700 ms is rapid (300 < 600); the engine is
        // interrupted and play waits for retryRunnable, which each further rapid change pushes
        // back by removing it above.
        long now = SystemClock.elapsedRealtime();
        boolean rapid = now - this.lastChannelChangeTime < 600L;
        this.lastChannelChangeTime = now;
        if (rapid) {
            this.engine.interrupt();
            handler.postDelayed(retry, 300L);
            return;
        }
        this.playCurrentChannel();
    }

    public final void hideKeypad() {
        View panel = this.keypadPanel;
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
        this.refreshOverlay();
    }

    public final void hideSearch() {
        View panel = this.searchPanel;
        if (panel != null) {
            panel.setVisibility(View.GONE);
            // The keyboard is hidden using the panel's window token, then fullscreen is reapplied.
            Object service = this.getSystemService("input_method");
            ((InputMethodManager) service).hideSoftInputFromWindow(panel.getWindowToken(), 0);
            ActivityThemeHelper.applyFullscreen(this);
        }
    }

    public final void commitChannelNumber() {
        // Removed first so a commit through OK or right does not run again from the timer.
        this.handler.removeCallbacks(this.numberCommitRunnable);
        StringBuilder numberBuffer = this.numberBuffer;
        // An empty or non-numeric buffer yields null, and the method stops after clearing the
        // entry display.
        Integer number = LongParser.toIntOrNull(numberBuffer.toString());
        numberBuffer.setLength(0);
        this.numberEntryView.setVisibility(View.GONE);
        if (number == null) {
            return;
        }

        int index = -1;
        int position = 0;
        // Linear search by channel number in the active list; if numbers repeat, the first match
        // wins.
        for (Object item : this.channels) {
            if (((ChannelInfo) item).number == number.intValue()) {
                index = position;
                break;
            }
            position++;
        }

        if (index < 0) {
            boolean inVisible = false;
            for (Object item : LiveState.visibleStreams) {
                if (((ChannelInfo) item).number == number.intValue()) {
                    inVisible = true;
                    break;
                }
            }
            if (inVisible) {
                // The number exists outside the current category: switch to all streams first.
                LiveState.applyCategory(null);
                // The playing channel is located again by stream id in the new list, so
                // channelIndex still points at it (or at 0 if it is absent) before the target is
                // searched.
                int currentId = ((ChannelInfo) this.channels.get(this.channelIndex)).streamId;
                this.channels = LiveState.currentStreams;
                int current = -1;
                position = 0;
                for (Object item : this.channels) {
                    if (((ChannelInfo) item).streamId == currentId) {
                        current = position;
                        break;
                    }
                    position++;
                }
                this.channelIndex = current < 0 ? 0 : current;
                index = -1;
                position = 0;
                for (Object item : this.channels) {
                    if (((ChannelInfo) item).number == number.intValue()) {
                        index = position;
                        break;
                    }
                    position++;
                }
            }
        }

        // Not found in either list: a toast names the number and nothing is tuned, as when typing
        // 999 with no such channel anywhere.
        if (index < 0) {
            String message = this.getString(com.pritatro.player.R.string.channel_not_found, number);
            MainThread.handler.post(new ToastRunnable(this, message, false, (byte) 0));
            return;
        }
        this.tuneTo(index);
    }

    public final void showKeypad() {
        // Each opening starts with an empty keypad buffer and display.
        this.keypadBuffer.setLength(0);
        TextView display = this.keypadDisplay;
        if (display != null) {
            display.setText("");
        }

        View panel = this.keypadPanel;
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }

        this.handler.removeCallbacks(this.bannerHideRunnable);
        // On remote devices the 1 key takes focus, so D-pad navigation starts inside the keypad.
        if (!DeviceUtils.isTouchDevice(this)) {
            this.findViewById(com.pritatro.player.R.id.k1).requestFocus();
        }
    }

    public final void showSearch() {
        EditText input = (EditText) this.findViewById(com.pritatro.player.R.id.searchInput);
        input.setText("");
        View panel = this.searchPanel;
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }

        this.handler.removeCallbacks(this.bannerHideRunnable);
        input.requestFocus();
        // showSoftInput can only succeed once the view has window focus; when that check fails or
        // the call returns false, a ViewRunnable is posted on the input 100 ms later.
        if (input.hasWindowFocus() && input.isFocused()) {
            Object service = input.getContext().getSystemService("input_method");
            if (((InputMethodManager) service).showSoftInput(input, 1)) {
                return;
            }
        }

        input.postDelayed(new ViewRunnable(input, 15, (byte) 5), 100L);
    }

    public final void showTracks() {
        this.handler.removeCallbacks(this.bannerHideRunnable);
        AppUtils.showTrackSelectionDialog(this, this.engine.getTracks(), new ActionDispatcher(this, (byte) 7));
    }

    @Override
    public final void onBackPressed() {
        // Back closes one layer at a time, in the order keypad, search, speed panel, info panel;
        // only when none is open does the activity handle it as usual.
        View panel = this.keypadPanel;
        if (panel != null && panel.getVisibility() == View.VISIBLE) {
            this.hideKeypad();
            return;
        }
        View search = this.searchPanel;
        if (search != null && search.getVisibility() == View.VISIBLE) {
            this.hideSearch();
            return;
        }
        View speed = this.speedPanel;
        if (speed != null && speed.getVisibility() == View.VISIBLE) {
            // startSpeedTest stopped the engine, so closing the panel flags the measurement to
            // stop and restarts the current channel.
            this.speedCancelled = true;
            View speedView = this.speedPanel;
            if (speedView != null) {
                speedView.setVisibility(View.GONE);
            }
            this.playCurrentChannel();
            this.refreshOverlay();
            return;
        }
        View info = this.infoPanel;
        if (info != null && info.getVisibility() == View.VISIBLE) {
            this.infoPanel.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        List streams = LiveState.currentStreams;
        // An empty current list falls back to the visible streams; if both are empty, or no client
        // is set, the activity finishes before any view is bound.
        if (streams.isEmpty()) {
            streams = LiveState.visibleStreams;
        }

        this.channels = streams;
        if (LiveState.client == null || streams.isEmpty()) {
            this.finish();
            return;
        }

        this.setContentView(com.pritatro.player.R.layout.activity_player);
        this.surfaceView = (SurfaceView) this.findViewById(com.pritatro.player.R.id.surface);
        this.statusView = (TextView) this.findViewById(com.pritatro.player.R.id.status);
        this.spinner = this.findViewById(com.pritatro.player.R.id.spinner);
        this.banner = this.findViewById(com.pritatro.player.R.id.banner);
        this.numView = (TextView) this.findViewById(com.pritatro.player.R.id.num);
        this.logoView = (ImageView) this.findViewById(com.pritatro.player.R.id.logo);
        this.channelNameView = (TextView) this.findViewById(com.pritatro.player.R.id.chName);
        this.progTitleView = (TextView) this.findViewById(com.pritatro.player.R.id.progTitle);
        this.rangeView = (TextView) this.findViewById(com.pritatro.player.R.id.range);
        this.progressBar = (ProgressBar) this.findViewById(com.pritatro.player.R.id.progress);
        this.nextView = (TextView) this.findViewById(com.pritatro.player.R.id.next);
        this.clockView = (TextView) this.findViewById(com.pritatro.player.R.id.clock);
        this.numberEntryView = (TextView) this.findViewById(com.pritatro.player.R.id.numberEntry);
        ViewStyles.style(this.numberEntryView);
        this.logoSize = (int) (64.0F * this.getResources().getDisplayMetrics().density);
        // The cable skin swaps the banner background and the progress drawable.
        if (LiveState.getSkin().equals("cable")) {
            this.banner.setBackgroundResource(com.pritatro.player.R.drawable.banner_bg_cable);
            this.progressBar.setProgressDrawable(this.getResources().getDrawable(com.pritatro.player.R.drawable.progress_cable));
        }

        // Touch devices get on-screen buttons and close buttons on panels; remote devices get
        // focusable keys, a hint line and a restyled centred keypad.
        if (DeviceUtils.isTouchDevice(this)) {
            this.touchViews = ArraysKt.listOf(new View[]{this.findViewById(com.pritatro.player.R.id.touchBack),
                    this.findViewById(com.pritatro.player.R.id.touchChannels),
                    this.findViewById(com.pritatro.player.R.id.touchTopRight)});
            if (LiveState.getSkin().equals("cable")) {
                for (Object id : ArraysKt.listOf(new Integer[]{com.pritatro.player.R.id.touchBack,
                        com.pritatro.player.R.id.touchChUp,
                        com.pritatro.player.R.id.touchChDown,
                        com.pritatro.player.R.id.touchKeypad,
                        com.pritatro.player.R.id.touchSearch,
                        com.pritatro.player.R.id.touchSpeed,
                        com.pritatro.player.R.id.touchInfo,
                        com.pritatro.player.R.id.touchTracks})) {
                    this.findViewById(((Number) id).intValue())
                            .setBackgroundResource(com.pritatro.player.R.drawable.touch_button_bg_cable);
                }
            }

            // bindKeypad, bindSearch and bindSpeed run in both branches and set keypadPanel,
            // searchPanel and speedPanel, which the rest of the activity reads.
            this.bindKeypad();
            this.bindSearch();
            this.attachCloseButton(com.pritatro.player.R.id.searchPanel,
                    new PlayerFunction(this, (byte) 9));
            this.attachCloseButton(com.pritatro.player.R.id.keypadPanel,
                    new PlayerFunction(this, (byte) 16));
            this.findViewById(com.pritatro.player.R.id.touchInfo)
                    .setOnClickListener(new ActivityClickListener(this,
                            (byte) 8));
            this.findViewById(com.pritatro.player.R.id.touchTracks)
                    .setOnClickListener(new ActivityClickListener(this,
                            (byte) 9));
            this.findViewById(com.pritatro.player.R.id.touchCatchup)
                    .setOnClickListener(new ActivityClickListener(this,
                            (byte) 10));
            this.findViewById(com.pritatro.player.R.id.touchMulti)
                    .setOnClickListener(new ActivityClickListener(this,
                            (byte) 11));
            this.bindSpeed();
            // The remote-control hint has no use on touch devices and is hidden.
            this.findViewById(com.pritatro.player.R.id.remoteHint).setVisibility(View.GONE);
            this.findViewById(com.pritatro.player.R.id.touchBack).setOnClickListener(new ActivityClickListener(this, (byte) 12));
            this.findViewById(com.pritatro.player.R.id.touchChUp).setOnClickListener(new ActivityClickListener(this,
                    (byte) 0));
            this.findViewById(com.pritatro.player.R.id.touchChDown).setOnClickListener(new ActivityClickListener(this,
                    (byte) 1));
        } else {
            this.bindKeypad();
            this.bindSearch();
            this.bindSpeed();
            int[] keyIds = new int[]{com.pritatro.player.R.id.k0,
                    com.pritatro.player.R.id.k1,
                    com.pritatro.player.R.id.k2,
                    com.pritatro.player.R.id.k3,
                    com.pritatro.player.R.id.k4,
                    com.pritatro.player.R.id.k5,
                    com.pritatro.player.R.id.k6,
                    com.pritatro.player.R.id.k7,
                    com.pritatro.player.R.id.k8,
                    com.pritatro.player.R.id.k9,
                    com.pritatro.player.R.id.kDel,
                    com.pritatro.player.R.id.kGo,
                    com.pritatro.player.R.id.speedAgain,
                    com.pritatro.player.R.id.speedClose};
            // All 14 ids in keyIds, keypad and speed buttons, become focusable so D-pad navigation
            // reaches them.
            for (int index = 0; index < 14; index++) {
                this.findViewById(keyIds[index]).setFocusable(true);
            }

            TextView hint = (TextView) this.findViewById(com.pritatro.player.R.id.remoteHint);
            ViewStyles.setHints(hint,
                    new ValuePair("▲▼", this.getString(com.pritatro.player.R.string.hint_channel)),
                    new ValuePair("OK", this.getString(com.pritatro.player.R.string.hint_menu)),
                    new ValuePair("◀", this.getString(com.pritatro.player.R.string.hint_guide)),
                    new ValuePair("0-9", this.getString(com.pritatro.player.R.string.hint_dial)));
            // keypadPanel was set by bindKeypad above; this block resizes it to a 230 dp box
            // centred by gravity 17 (Gravity.CENTER), with padding and a rounded, stroked
            // background.
            View panel = this.keypadPanel;
            if (panel != null) {
                float density = this.getResources().getDisplayMetrics().density;
                FrameLayout.LayoutParams panelLayoutParams = (FrameLayout.LayoutParams) panel.getLayoutParams();
                panelLayoutParams.width = (int) (230.0F * density);
                panelLayoutParams.gravity = 17;
                panelLayoutParams.topMargin = 0;
                panel.setLayoutParams(panelLayoutParams);
                int pad = (int) (10.0F * density);
                panel.setPadding(pad, pad, pad, pad);
                GradientDrawable keypadGradientDrawable = new GradientDrawable();
                keypadGradientDrawable.setCornerRadius(14.0F * density);
                keypadGradientDrawable.setColor(-871161288);
                keypadGradientDrawable.setStroke((int) (1.0F * density), 872415231);
                panel.setBackground(keypadGradientDrawable);
                TextView keypadDisplay = this.keypadDisplay;
                if (keypadDisplay != null) {
                    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font
                    // scale.
                    keypadDisplay.setTextSize(2, 22.0F);
                }

                int[] keyIds1 = new int[]{com.pritatro.player.R.id.k0,
                        com.pritatro.player.R.id.k1,
                        com.pritatro.player.R.id.k2,
                        com.pritatro.player.R.id.k3,
                        com.pritatro.player.R.id.k4,
                        com.pritatro.player.R.id.k5,
                        com.pritatro.player.R.id.k6,
                        com.pritatro.player.R.id.k7,
                        com.pritatro.player.R.id.k8,
                        com.pritatro.player.R.id.k9,
                        com.pritatro.player.R.id.kDel,
                        com.pritatro.player.R.id.kGo
                };

                // Only the 12 keypad keys get 17 sp text, 38 dp height and 3 dp margins; the speed
                // buttons in keyIds are left as they are.
                for (int index = 0; index < 12; index++) {
                    TextView key = (TextView) this.findViewById(keyIds1[index]);
                    key.setTextSize(2, 17.0F);
                    LinearLayout.LayoutParams keyLayoutParams = (LinearLayout.LayoutParams) key.getLayoutParams();
                    keyLayoutParams.height = (int) (38.0F * density);
                    int margin = (int) (3.0F * density);
                    keyLayoutParams.setMargins(margin, margin, margin, margin);
                    key.setLayoutParams(keyLayoutParams);
                }
            }
        }

        this.infoPanel = this.findViewById(com.pritatro.player.R.id.streamInfoPanel);
        this.infoBody = (TextView) this.findViewById(com.pritatro.player.R.id.infoBody);
        View warningView = this.findViewById(com.pritatro.player.R.id.signalWarning);
        this.signalWarning = warningView;
        TextView warning = (TextView) warningView;
        // The icon is sized to 1.15 times the text size, so 40 px text gives a 46 px square; a
        // missing icon leaves the warning without a drawable.
        Drawable icon = this.getDrawable(com.pritatro.player.R.drawable.ic_warning);
        Drawable mutated;
        if (icon != null && (mutated = icon.mutate()) != null) {
            int size = (int) (warning.getTextSize() * 1.15F);
            mutated.setBounds(0, 0, size, size);
        } else {
            mutated = null;
        }
        warning.setCompoundDrawablesRelative(mutated, null, null, null);
        warning.setCompoundDrawablePadding((int) (6.0F * warning.getResources().getDisplayMetrics().density));

        this.qualityBadge = (TextView) this.findViewById(com.pritatro.player.R.id.qualityBadge);
        this.findViewById(com.pritatro.player.R.id.infoClose).setOnClickListener(new ActivityClickListener(this, (byte) 2));
        // The launching intent may name a stream id under "stream"; if it is missing or not in the
        // list, playback starts at index 0.
        int startId = this.getIntent().getIntExtra("stream", -1);
        int startIndex = -1;
        int position = 0;
        for (Object item : this.channels) {
            if (((ChannelInfo) item).streamId == startId) {
                startIndex = position;
                break;
            }
            position++;
        }
        this.channelIndex = startIndex < 0 ? 0 : startIndex;

        SurfaceView surface = this.surfaceView;
        // Engine state changes are delivered to this activity's onState method through this
        // callback.
        EngineStateCallback stateCallback = new EngineStateCallback(1, this, PlayerActivity.class, "onState",
                "onState(Lcom/pritatro/player/player/VideoEngine$State;)V", (byte) 2);
        // The engine is chosen once, by the player-engine preference; playback itself starts in
        // onResume.
        this.engine = LiveState.getPlayerEngine().equals("native")
                ? new NativePlaybackEngine(this, surface, stateCallback)
                : new LegacyPlaybackEngine(this, surface, stateCallback);
        TextView subText = (TextView) this.findViewById(com.pritatro.player.R.id.subText);
        ImageView subImage = (ImageView) this.findViewById(com.pritatro.player.R.id.subImage);
        this.engine.setSubtitleOutput(new ViewUpdater(subText, subImage, (byte) 3));
        this.gestureDetector = new GestureDetector(this, new GestureListener(this, (byte) 0));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.isOverlayVisible()) {
            // While a panel is open, digits go into the keypad display only if the keypad itself
            // is visible, up to five characters; either way they are consumed.
            if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                View panel = this.keypadPanel;
                if (panel != null && panel.getVisibility() == View.VISIBLE) {
                    TextView display = this.keypadDisplay;
                    EditText input = display instanceof EditText ? (EditText) display : null;
                    if (input != null && input.length() < 5) {
                        input.append(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
                    }
                    return true;
                }
            }

            // Back and D-pad keys pass on so focus can move within panels; every other key is
            // consumed so it cannot zap channels underneath.
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return super.onKeyDown(keyCode, event);
                default:
                    return true;
            }
        }

        // Up keys move +1 and down keys -1 through the list, wrapping at both ends.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_UP
                || keyCode == KeyEvent.KEYCODE_PAGE_UP) {
            this.switchChannelBy(1);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN
                || keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
            this.switchChannelBy(-1);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            // Handled on key up unless it turns into a long press.
            if (event.getRepeatCount() == 0) {
                // startTracking lets the framework call onKeyLongPress; the flag is reset only on
                // the first down, not on repeats.
                event.startTracking();
                this.longPressHandled = false;
            }
        } else if (keyCode == KeyEvent.KEYCODE_INFO) {
            this.toggleInfoPanel();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Right commits a typed number if there is one, otherwise acts like a banner toggle.
            if (this.numberBuffer.length() > 0) {
                this.commitChannelNumber();
            } else {
                this.onCenterPressed();
            }
        } else if (keyCode == KeyEvent.KEYCODE_LAST_CHANNEL) {
            // lastStreamId is -1 before any switch and may name a stream absent from the list; in
            // those cases the key does nothing.
            int previous = -1;
            int position = 0;
            for (Object item : this.channels) {
                if (((ChannelInfo) item).streamId == this.lastStreamId) {
                    previous = position;
                    break;
                }
                position++;
            }
            if (previous >= 0) {
                this.tuneTo(previous);
            }
        } else if (keyCode == KeyEvent.KEYCODE_GUIDE || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_MENU) {
            // Guide, left and menu all leave the player.
            this.finish();
        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Both the top-row and numpad digit codes are contiguous, so subtracting the code for
            // 0 gives 0 to 9.
            this.appendDigit(keyCode - KeyEvent.KEYCODE_0);
        } else if (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9) {
            this.appendDigit(keyCode - KeyEvent.KEYCODE_NUMPAD_0);
        } else if (keyCode == KeyEvent.KEYCODE_TV_NUMBER_ENTRY) {
            // The banner is shown first; showKeypad then cancels its hide timer.
            this.refreshOverlay();
            this.showKeypad();
        } else if (keyCode == KeyEvent.KEYCODE_BOOKMARK || keyCode == KeyEvent.KEYCODE_PROG_YELLOW) {
            this.toggleFavorite();
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            this.showSearch();
        } else if (keyCode == KeyEvent.KEYCODE_CAPTIONS || keyCode == KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK) {
            this.showTracks();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER &&
                keyCode != KeyEvent.KEYCODE_ENTER &&
                keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER) {
            return super.onKeyLongPress(keyCode, event);
        } else {
            // A long OK toggles the favourite, and the flag stops the later key up from also
            // running the short-press action.
            this.longPressHandled = true;
            this.toggleFavorite();
            return true;
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER &&
                keyCode != KeyEvent.KEYCODE_ENTER &&
                keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER) {
            return super.onKeyUp(keyCode, event);
        }

        // A cancelled event, or one that became a long press, does nothing here. Otherwise a short
        // OK takes the first matching case: commit typed digits, close the info panel, open the
        // menu, open the info panel when the banner is up, or show the banner.
        if (!this.longPressHandled && !event.isCanceled()) {
            if (this.numberBuffer.length() > 0) {
                this.commitChannelNumber();
            } else if (this.infoPanel.getVisibility() == View.VISIBLE) {
                this.toggleInfoPanel();
            } else if ((Boolean) this.menuEnabled.getValue()) {
                Dialog dialog = this.menuDialog;
                if (dialog == null || !dialog.isShowing()) {
                    this.refreshOverlay();
                    this.handler.removeCallbacks(this.bannerHideRunnable);
                    // Labels reflect the channel when the menu opens; the favourite item reads add
                    // or remove accordingly.
                    boolean isFav = LiveState.isFavorite(((ChannelInfo) this.channels.get(this.channelIndex)).streamId);
                    ChannelInfo channelInfo = (ChannelInfo) this.channels.get(this.channelIndex);
                    MenuItem catchupItem = null;
                    // Catch-up appears only for channels that offer it.
                    if (channelInfo.hasCatchup) {
                        String catchupLabel = this.getString(com.pritatro.player.R.string.menu_catchup);
                        catchupItem = new MenuItem(com.pritatro.player.R.drawable.ic_history, catchupLabel, null,
                                new MenuActionListener(this, channelInfo, (byte) 0), 4);
                    }

                    MenuItem multiItem = null;
                    if (DeviceType.kind != 1) {
                        String multiLabel = this.getString(com.pritatro.player.R.string.menu_multi);
                        multiItem = new MenuItem(com.pritatro.player.R.drawable.ic_multiscreen, multiLabel, null,
                                new MenuActionListener(this, channelInfo, (byte) 1), 4);
                    }

                    String infoLabel = this.getString(com.pritatro.player.R.string.menu_info);
                    MenuItem infoItem = new MenuItem(com.pritatro.player.R.drawable.ic_info, infoLabel, null,
                            new PlayerFunction(this, (byte) 6), 4);
                    String speedLabel = this.getString(com.pritatro.player.R.string.menu_speed);
                    PlayerFunction speedAction = new PlayerFunction(this, (byte) 7);
                    // Absent optional items stay null and filterNotNull removes them, so the
                    // submenu holds between two and four entries.
                    ArrayList moreItems = ArraysKt.filterNotNull(new MenuItem[]{catchupItem,
                            multiItem,
                            infoItem,
                            new MenuItem(com.pritatro.player.R.drawable.ic_speedtest, speedLabel, null, speedAction, 4)});
                    String numberLabel = this.getString(com.pritatro.player.R.string.menu_number);
                    MenuItem numberItem = new MenuItem(com.pritatro.player.R.drawable.ic_dialpad, numberLabel, null,
                            new PlayerFunction(this, (byte) 8), 4);
                    String searchLabel = this.getString(com.pritatro.player.R.string.menu_search);
                    MenuItem searchItem = new MenuItem(com.pritatro.player.R.drawable.ic_search, searchLabel, null,
                            new PlayerFunction(this, (byte) 10), 4);
                    String favLabel = this.getString(isFav ? com.pritatro.player.R.string.menu_fav_remove
                            : com.pritatro.player.R.string.menu_fav_add);
                    MenuItem favItem = new MenuItem(com.pritatro.player.R.drawable.ic_star, favLabel, null,
                            new PlayerFunction(this, (byte) 11), 4);
                    String tracksLabel = this.getString(com.pritatro.player.R.string.menu_tracks);
                    MenuItem tracksItem = new MenuItem(com.pritatro.player.R.drawable.ic_subtitles, tracksLabel, null,
                            new PlayerFunction(this, (byte) 12), 4);
                    String moreLabel = this.getString(com.pritatro.player.R.string.menu_more);
                    // The top level has five items; the last carries moreItems as its submenu and
                    // has no action of its own.
                    List items = ArraysKt.listOf(new MenuItem[]{numberItem, searchItem, favItem, tracksItem,
                            new MenuItem(com.pritatro.player.R.drawable.ic_more, moreLabel, moreItems, null, 8)});
                    ActionMenuDialog menu = new ActionMenuDialog(this, items, new PlayerFunction(this, (byte) 13));
                    menu.show();
                    this.menuDialog = menu;
                }
            } else if (this.banner.getVisibility() == View.VISIBLE) {
                this.toggleInfoPanel();
            } else {
                this.onCenterPressed();
            }
        }

        // Reset after every OK key up, whether or not an action ran, so the next press starts
        // clean.
        this.longPressHandled = false;
        return true;
    }

    @Override
    public final void onPause() {
        ((StillWatchingOverlay) this.overlay.getValue()).handler.removeCallbacksAndMessages(null);
        NetworkStateCallback callback = this.networkCallback;
        if (callback != null) {
            // The field is cleared before unregistering, so even if unregistering throws, which is
            // ignored, the next onResume registers a fresh callback.
            this.networkCallback = null;

            try {
                Object service = this.getSystemService("connectivity");
                ConnectivityManager manager = service instanceof ConnectivityManager
                        ? (ConnectivityManager) service : null;
                if (manager != null) {
                    manager.unregisterNetworkCallback(callback);
                }
            } catch (Exception e) {
            }
        }

        this.cancelPendingTune();
        // Clears every pending task on the activity handler, including the watchdog, banner hide
        // and number commit, so none runs while paused.
        this.handler.removeCallbacksAndMessages(null);
        ((ConnectionCountRow) this.connectionRow.getValue()).detach();
        // Any finish, including one through exit(), releases the engine. A plain pause only stops
        // it, so onResume can play again.
        if (this.isFinishing()) {
            this.engine.release();
        } else {
            this.engine.stop();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ChannelInfo current = (ChannelInfo) CollectionUtils.getOrNull(this.channelIndex, this.channels);
        // When AdultContentFilter is not dirty and has a hash, a channel that has dropped out of
        // the visible streams ends the player instead of resuming it.
        if (current != null && !AdultContentFilter.dirty && AdultContentFilter.hasHash()) {
            boolean stillVisible = false;
            for (Object item : LiveState.visibleStreams) {
                if (((ChannelInfo) item).streamId == current.streamId) {
                    stillVisible = true;
                    break;
                }
            }
            if (!stillVisible) {
                this.finish();
                return;
            }
        }

        // Records the live fullscreen page through Prefs on each resume.
        Prefs.saveState(PageType.LIVE_FULL, null, 0, 14);
        ((StillWatchingOverlay) this.overlay.getValue()).resetIdleTimer();
        // registerDefaultNetworkCallback exists from API 24; the field is assigned only after a
        // successful registration, so a failure is tried again on the next resume.
        if (Build.VERSION.SDK_INT >= 24 && this.networkCallback == null) {
            ConnectivityManager manager = (ConnectivityManager) ConnectivityHelper.getConnectivityManager(this);
            if (manager != null) {
                NetworkStateCallback callback = new NetworkStateCallback(this);

                try {
                    manager.registerDefaultNetworkCallback(callback);
                    this.networkCallback = callback;
                } catch (Exception e) {
                }
            }
        }

        // Being posted, resumeRunnable runs after playCurrentChannel and refreshOverlay below have
        // finished.
        this.handler.post(this.resumeRunnable);
        this.playCurrentChannel();
        this.refreshOverlay();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        ((ScaleGestureDetector) this.scaleDetector.getValue()).onTouchEvent(event);
        // ACTION_DOWN (0) starts a fresh gesture and clears the pinch flag.
        if (event.getActionMasked() == 0) {
            this.scaling = false;
        }

        // Once set, scaling stays true for the rest of the gesture, even after a finger lifts, so
        // the gesture detector never sees the tail of a pinch; such events are reported as
        // handled.
        if (event.getPointerCount() > 1 || ((ScaleGestureDetector) this.scaleDetector.getValue()).isInProgress()) {
            this.scaling = true;
        }

        if (!this.scaling) {
            if (!this.gestureDetector.onTouchEvent(event) && !super.onTouchEvent(event)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen is reapplied whenever focus returns, for example after a dialog closes.
        if (hasFocus) {
            ActivityThemeHelper.applyFullscreen(this);
        }
    }

    public final void scheduleReconnect(boolean instant) {
        Handler handler = this.handler;
        PlayerTask reconnect = this.reconnectRunnable;
        handler.removeCallbacks(reconnect);
        // With no timed attempt, elapsed stays 0, so the online case shows the short reconnecting
        // message.
        long elapsed = 0L;
        if (this.tuneStartTime != 0L) {
            elapsed = SystemClock.elapsedRealtime() - this.tuneStartTime;
        }

        // Offline shows the network message without a spinner; online within 10 s of the attempt
        // start shows reconnecting; after that, the waiting-for-channel message with a subtitle.
        // Online and started 12 s ago, for example, gives the waiting-for-channel text.
        if (!DeviceUtils.isOnline(this)) {
            String message = this.getString(com.pritatro.player.R.string.waiting_network);
            this.showStatus(message, this.getString(com.pritatro.player.R.string.waiting_network_sub), false);
        } else if (elapsed < 10000L) {
            String message = this.getString(com.pritatro.player.R.string.reconnecting);
            this.showStatus(message, null, true);
        } else {
            String message = this.getString(com.pritatro.player.R.string.waiting_channel);
            this.showStatus(message, this.getString(com.pritatro.player.R.string.waiting_channel_sub), true);
        }

        // Any earlier reconnect was removed above, so only one is pending: 2 s ahead when instant,
        // else 5 s.
        handler.postDelayed(reconnect, instant ? 2000L : 5000L);
    }

    public final void bindKeypad() {
        this.keypadPanel = this.findViewById(com.pritatro.player.R.id.keypadPanel);
        this.keypadDisplay = (TextView) this.findViewById(com.pritatro.player.R.id.keypadDisplay);
        this.findViewById(com.pritatro.player.R.id.touchKeypad).setOnClickListener(new ActivityClickListener(this, (byte) 7));
        // The cast relies on the layout's keypadDisplay being an EditText; on touch devices it
        // can't take focus or raise the keyboard, so input comes from the on-screen keys.
        EditText display = (EditText) this.keypadDisplay;
        if (DeviceUtils.isTouchDevice(this)) {
            display.setShowSoftInputOnFocus(false);
            display.setFocusable(false);
        }

        display.setOnEditorActionListener(new EditorActionHandler(this, (byte) 1));
        int[] digitIds = new int[]{com.pritatro.player.R.id.k0,
                com.pritatro.player.R.id.k1,
                com.pritatro.player.R.id.k2,
                com.pritatro.player.R.id.k3,
                com.pritatro.player.R.id.k4,
                com.pritatro.player.R.id.k5,
                com.pritatro.player.R.id.k6,
                com.pritatro.player.R.id.k7,
                com.pritatro.player.R.id.k8,
                com.pritatro.player.R.id.k9
        };

        // Each of the ten digit keys gets a listener bound to the display and to its own digit.
        for (int digit = 0; digit < 10; digit++) {
            this.findViewById(digitIds[digit]).setOnClickListener(new DigitClickListener(display, digit, (byte) 2));
        }

        this.findViewById(com.pritatro.player.R.id.kDel).setOnClickListener(new TextActionListener(display, (byte) 1));
        this.findViewById(com.pritatro.player.R.id.kGo).setOnClickListener(new ClickListener3(display, this, (byte) 7));
    }

    public final void bindSearch() {
        this.searchPanel = this.findViewById(com.pritatro.player.R.id.searchPanel);
        EditText input = (EditText) this.findViewById(com.pritatro.player.R.id.searchInput);
        ListView results = (ListView) this.findViewById(com.pritatro.player.R.id.searchResults);
        // The adapter starts with an empty list and is handed to the text watcher.
        ArrayAdapter adapter = new ArrayAdapter<>(this,
                com.pritatro.player.R.layout.item_category,
                new ArrayList());
        results.setAdapter(adapter);
        input.setOnClickListener(new TextActionListener(input, (byte) 0));
        input.addTextChangedListener(new FieldTextWatcher(this, adapter, (byte) 1));
        input.setOnEditorActionListener(new EditorActionHandler(this, (byte) 0));
        results.setOnItemClickListener(new ItemClickListener(this, (byte) 1));
        this.findViewById(com.pritatro.player.R.id.touchSearch)
                .setOnClickListener(new ActivityClickListener(this, (byte) 3));
    }

    public final void bindSpeed() {
        this.speedPanel = this.findViewById(com.pritatro.player.R.id.speedPanel);
        this.findViewById(com.pritatro.player.R.id.touchSpeed).setOnClickListener(new ActivityClickListener(this, (byte) 4));
        this.findViewById(com.pritatro.player.R.id.speedAgain).setOnClickListener(new ActivityClickListener(this, (byte) 5));
        this.findViewById(com.pritatro.player.R.id.speedClose).setOnClickListener(new ActivityClickListener(this, (byte) 6));
    }

    public final void refreshOverlay() {
        this.updateBanner();
        this.banner.setVisibility(View.VISIBLE);
        LazyValue tile = this.bannerSpeedTile;
        // getOrNull tolerates an index outside the list; a missing channel counts as id 0, which
        // hides the tile.
        ChannelInfo current = (ChannelInfo) CollectionUtils.getOrNull(this.channelIndex, this.channels);
        ((TextView) tile.getValue()).setVisibility((current != null ? current.streamId : 0) >= 1500000000 ? View.VISIBLE : View.GONE);
        ((TextView) tile.getValue()).bringToFront();
        ((ConnectionCountRow) this.connectionRow.getValue()).attach();
        for (Object view : this.touchViews) {
            ((View) view).setVisibility(View.VISIBLE);
        }

        View catchup = this.findViewById(com.pritatro.player.R.id.touchCatchup);
        if (catchup != null) {
            int visibility;
            // The catch-up button is VISIBLE (0) only on touch devices for a channel with
            // catch-up, otherwise GONE (8).
            if (!this.touchViews.isEmpty()) {
                ChannelInfo channel = (ChannelInfo) CollectionUtils.getOrNull(this.channelIndex, this.channels);
                visibility = channel != null && channel.hasCatchup ? 0 : 8;
            } else {
                visibility = 8;
            }
            catchup.setVisibility(visibility);
        }

        if (!this.touchViews.isEmpty()) {
            View multi = this.findViewById(com.pritatro.player.R.id.touchMulti);
            if (multi != null) {
                multi.setVisibility(DeviceType.kind == 1 ? View.GONE : View.VISIBLE);
            }
        }

        Handler handler = this.handler;
        PlayerTask hide = this.bannerHideRunnable;
        // Every refresh restarts the 5 s delay, so repeated refreshes keep pushing the hide task
        // back.
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, 5000L);
    }

    public final void showSpinner() {
        this.statusView.setVisibility(View.GONE);
        // Undoes the upward shift applied by showStatus, returning the spinner to its layout
        // position.
        this.spinner.setTranslationY(0.0F);
        this.spinner.setVisibility(View.VISIBLE);
    }

    public final void showStatus(String message, String sub, boolean progress) {
        View cover = this.findViewById(com.pritatro.player.R.id.cover);
        // The cover colour depends on dimmed; tuneTo resets dimmed, so a new channel uses the
        // non-dimmed colour.
        cover.setBackgroundColor(this.dimmed ? -1728053248 : -16777216);
        cover.setVisibility(View.VISIBLE);
        SpannableStringBuilder text = new SpannableStringBuilder(message);
        if (sub != null) {
            // The sub text starts one past the message to skip the newline: for a 12-character
            // message, the 0.72 span covers index 13 to the end.
            int subStart = text.length() + 1;
            text.append("\n").append(sub);
            text.setSpan(new RelativeSizeSpan(0.72F), subStart, text.length(), 0);
        }

        this.statusView.setText(text);
        this.statusView.setVisibility(View.VISIBLE);
        // The spinner moves 72 dp up, -144 px at density 2.0, so it sits above the status text,
        // and it shows only when progress is true.
        this.spinner.setTranslationY(-72.0F * this.getResources().getDisplayMetrics().density);
        this.spinner.setVisibility(progress ? View.VISIBLE : View.GONE);
    }

    public final void startSpeedTest() {
        TextView value = (TextView) this.findViewById(com.pritatro.player.R.id.speedValue);
        TextView status = (TextView) this.findViewById(com.pritatro.player.R.id.speedStatus);
        TextView latency = (TextView) this.findViewById(com.pritatro.player.R.id.speedLatency);
        View panel = this.speedPanel;
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }

        this.handler.removeCallbacks(this.bannerHideRunnable);
        if (!DeviceUtils.isTouchDevice(this)) {
            this.findViewById(com.pritatro.player.R.id.speedClose).requestFocus();
        }

        value.setText("0.0");
        status.setText(com.pritatro.player.R.string.speed_running);
        latency.setText("");
        // Playback stops for the measurement, and speedCancelled is reset before the task starts,
        // so an earlier close does not stop the new run; closing the panel with back restarts
        // playback.
        this.engine.stop();
        this.speedCancelled = false;
        int streamId = ((ChannelInfo) this.channels.get(this.channelIndex)).streamId;
        MainThread.runAsync(new BackgroundTask(streamId, this, value),
                new SpeedTestCallback(this, status, value, latency));
    }

    public final void cancelPendingTune() {
        this.handler.removeCallbacks(this.reconnectRunnable);
        ++this.sessionId;
        // Clearing the timed attempt makes the next playCurrentChannel show the spinner again.
        this.tuneStartTime = 0L;
    }

    public final void onCenterPressed() {
        // With the banner up, the scheduled hide task is removed and run immediately; otherwise
        // refreshOverlay shows the banner and schedules the hide.
        if (this.banner.getVisibility() == View.VISIBLE) {
            Handler handler = this.handler;
            PlayerTask hide = this.bannerHideRunnable;
            handler.removeCallbacks(hide);
            hide.run();
            return;
        }

        this.refreshOverlay();
    }

    public static String codecLabel(String mime) {
        if (mime == null) {
            return "—";
        }
        // A string switch compares with equals; other types fall through to the part after '/' in
        // upper case, so audio/flac gives FLAC.
        switch (mime) {
            case "video/av01":
                return "AV1";
            case "video/hevc":
                return "H.265 (HEVC)";
            case "audio/mpeg-L2":
                return "MPEG Audio";
            case "audio/mp4a-latm":
                return "AAC";
            case "video/mpeg2":
                return "MPEG-2";
            case "audio/ac3":
                return "Dolby Digital (AC3)";
            case "video/avc":
                return "H.264";
            case "audio/eac3":
                return "Dolby Digital Plus";
            case "audio/mpeg":
                return "MP3";
            case "audio/opus":
                return "Opus";
            default:
                break;
        }
        return StringUtils.substringAfter(mime, '/').toUpperCase(Locale.ROOT);
    }

    public static String resolutionLabel(int height) {
        // Checked from the highest threshold down: 2160 gives 4K, 1080 and 1088 give HD 1080p, 720
        // gives HD 720p, and 576 gives SD 576p.
        if (height >= 2000) {
            return "4K";
        }
        if (height >= 1000) {
            return "HD 1080p";
        }
        if (height >= 700) {
            return "HD 720p";
        }
        return "SD " + height + "p";
    }
}
