/*
 * Runs the live TV guide screen. It first checks that a client is logged in and which skin is set,
 * then builds the guide grid, the small preview, the top bar and the category panel. After that it
 * asks LiveState to load channels. Choosing a channel once plays it in the preview through a
 * PlaybackController, and choosing the channel that is already playing opens PlayerActivity.
 * Shared data lives in LiveState statics that onCreate, onResume and onPause read and write.
 * onResume adds listeners and a refresh task, and onPause removes them, prunes the EPG cache and
 * saves it in the background.
 */
package com.pritatro.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritatro.player.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import unnamed.ActionRunnable;
import unnamed.PlaybackCallback;
import unnamed.ActivityThemeHelper;
import unnamed.NativePlaybackEngine;
import unnamed.CategorySelectTask;
import unnamed.Channel;
import unnamed.CollectionUtils;
import unnamed.ActionDispatcher;
import unnamed.LocaleWrapper;
import unnamed.CloseUtils;
import unnamed.EpgSaveTask;
import unnamed.ArrayHelpers;
import unnamed.EpgCacheEntry;
import unnamed.DelayedTask;
import unnamed.LiveState;
import unnamed.ThemeColors;
import unnamed.TimeFormat;
import unnamed.GuideListener;
import unnamed.ConnectionCountRow;
import unnamed.LegacyPlaybackEngine;
import unnamed.ToastRunnable;
import unnamed.GlobalKeyHandler;
import unnamed.PlaybackController;
import unnamed.EmptyCallback;
import unnamed.LazyValue;
import unnamed.ObserverRegistry;
import unnamed.PageType;
import unnamed.ArrayIterator;
import unnamed.Category;
import unnamed.DeviceUtils;
import unnamed.StatusState;
import unnamed.StateCallback;
import unnamed.IntArrayWrapper;
import unnamed.FocusListener3;
import unnamed.ClickListener4;
import unnamed.KeyListener2;
import unnamed.Program;
import unnamed.GuideLoadCallback;
import unnamed.Prefs;
import unnamed.MainThread;
import unnamed.ViewUpdater;
import unnamed.ItemClickListener;
import unnamed.AppUtils;

public final class GuideActivity extends Activity implements PlaybackCallback, GuideListener {
    /**
     * Channel grid; it is given this activity as its listener and is refilled from
     * LiveState.currentStreams whenever the channel list or the current category may have changed.
     */
    public GuideView guideView;
    public SurfaceView previewSurface;
    public TextView previewStatus, clockView, titleView, metaView, descView, numberEntryView;
    public TextView settingsButton;
    public TextView updateButton;
    public TextView channelsButton;
    public ImageView posterView;
    public ConnectionCountRow connectionBadge;
    public View categoryPanel;
    public ListView categoryList;
    /**
     * Set false by loadChannels; while it is false, onKeyDown ignores digit keys.
     */
    public boolean channelsReady;
    /**
     * Set false by loadChannels; when true, OK or Enter in onKeyDown starts a new channel load.
     */
    public boolean canRetry;
    public PlaybackController playerEngine;
    /**
     * Skin that was in effect when the layout was inflated; onResume compares it with the current
     * skin and recreates the activity if they differ.
     */
    public String providerType = "satellite";
    public int previewHeight;
    /**
     * Set by openPlayer just before PlayerActivity starts, so the next onPause pauses the preview
     * instead of stopping it; onPause and restorePlayback clear it again.
     */
    public boolean returningFromPlayer;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final LazyValue playerViewHolder = new LazyValue(new StateCallback(this, (byte) 1));
    /**
     * Digits typed for direct channel entry, at most five; showNumberEntry starts over on the
     * sixth digit.
     */
    public final StringBuilder numberBuffer = new StringBuilder();
    /**
     * Stream now in the preview, or -1 when none; openPlayer does nothing while it is negative.
     */
    public int currentStreamId = -1;
    public final DelayedTask refreshRunnable = new DelayedTask(this, (byte) 1);
    public final ActionRunnable hideNumberRunnable = new ActionRunnable(this, (byte) 12);
    /**
     * Uptime in milliseconds of the last back press that showed the exit hint; 0 means no exit
     * press is pending.
     */
    public long lastBackPressTime;
    public final ActionDispatcher favoritesListener = new ActionDispatcher(this, (byte) 5);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a client nothing can be loaded, so the user is sent to the login screen and this
        // activity ends before any view is built.
        if (LiveState.client == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String skin = LiveState.getSkin();
        providerType = skin;
        // The "stb" skin has its own guide activity, so this one hands over and finishes.
        if (skin.equals("stb")) {
            startActivity(new Intent(this, StbGuideActivity.class));
            finish();
            return;
        }
        // Only "cable" selects the cable layout; every other skin uses the default guide layout.
        setContentView(AppUtils.equalsNullSafe(providerType, "cable") ? R.layout.activity_guide_cable : R.layout.activity_guide);
        View viewFindViewById = findViewById(R.id.guide);
        // Calling getClass() on a null reference throws at once, so a view missing from the layout
        // fails here and not later at its first use.
        viewFindViewById.getClass();
        guideView = (GuideView) viewFindViewById;
        View viewFindViewById2 = findViewById(R.id.preview);
        viewFindViewById2.getClass();
        previewSurface = (SurfaceView) viewFindViewById2;
        View viewFindViewById3 = findViewById(R.id.previewStatus);
        viewFindViewById3.getClass();
        previewStatus = (TextView) viewFindViewById3;
        View viewFindViewById4 = findViewById(R.id.clock);
        viewFindViewById4.getClass();
        clockView = (TextView) viewFindViewById4;
        View viewFindViewById5 = findViewById(R.id.connBadge);
        viewFindViewById5.getClass();
        TextView textView = (TextView) viewFindViewById5;
        TextView textView2 = clockView;
        if (textView2 == null) {
            AppUtils.throwUninitialized("clock");
            throw null;
        }
        // The connection badge takes the clock's text color so both match in the top bar.
        connectionBadge = new ConnectionCountRow(textView, textView2.getCurrentTextColor(), null, 12);
        View viewFindViewById6 = findViewById(R.id.channelsBtn);
        viewFindViewById6.getClass();
        channelsButton = (TextView) viewFindViewById6;
        View viewFindViewById7 = findViewById(R.id.settingsBtn);
        viewFindViewById7.getClass();
        this.settingsButton = (TextView) viewFindViewById7;
        View viewFindViewById8 = findViewById(R.id.updateBtn);
        viewFindViewById8.getClass();
        updateButton = (TextView) viewFindViewById8;
        TextView textView3 = channelsButton;
        if (textView3 == null) {
            AppUtils.throwUninitialized("channelsBtn");
            throw null;
        }
        textView3.setOnClickListener(new ClickListener4(this, (byte) 8));
        // The channels button is shown only on TV devices; elsewhere it is gone.
        if (!DeviceUtils.isTv(this)) {
            TextView textView4 = channelsButton;
            if (textView4 == null) {
                AppUtils.throwUninitialized("channelsBtn");
                throw null;
            }
            textView4.setVisibility(View.GONE);
        }
        TextView textView5 = updateButton;
        if (textView5 == null) {
            AppUtils.throwUninitialized("updateBtn");
            throw null;
        }
        textView5.setOnFocusChangeListener(new FocusListener3((byte) 0));
        TextView textView6 = this.settingsButton;
        if (textView6 == null) {
            AppUtils.throwUninitialized("settingsBtn");
            throw null;
        }
        textView6.setOnClickListener(new ClickListener4(this, (byte) 0));
        TextView textView7 = updateButton;
        if (textView7 == null) {
            AppUtils.throwUninitialized("updateBtn");
            throw null;
        }
        textView7.setOnClickListener(new ClickListener4(this, (byte) 1));
        View viewFindViewById9 = findViewById(R.id.previewBox);
        viewFindViewById9.setOnClickListener(new ClickListener4(this, (byte) 2));
        // Both the tab and the button ids are tried, because each layout may have only one of
        // them; findViewById returns null for an id that is absent, and that id is skipped.
        for (Number number : ArrayHelpers.listOf(new Integer[]{R.id.tabMovies, R.id.moviesBtn})) {
            View viewFindViewById10 = findViewById(number.intValue());
            if (viewFindViewById10 != null) {
                viewFindViewById10.setOnClickListener(new ClickListener4(this, (byte) 3));
            }
        }
        for (Number number2 : ArrayHelpers.listOf(new Integer[]{R.id.tabSeries, R.id.seriesBtn})) {
            View viewFindViewById11 = findViewById(number2.intValue());
            if (viewFindViewById11 != null) {
                viewFindViewById11.setOnClickListener(new ClickListener4(this, (byte) 4));
            }
        }
        View viewFindViewById12 = findViewById(R.id.catchupBtn);
        if (viewFindViewById12 != null) {
            viewFindViewById12.setOnClickListener(new ClickListener4(this, (byte) 5));
        }
        KeyListener2 keyListener2 = new KeyListener2(this, (byte) 0);
        // One key listener is shared by every top-bar control, including the three buttons wired
        // below.
        for (Number number3 : ArrayHelpers.listOf(new Integer[]{R.id.tabGuide, R.id.tabMovies, R.id.tabSeries, R.id.moviesBtn, R.id.seriesBtn, R.id.catchupBtn})) {
            View viewFindViewById13 = findViewById(number3.intValue());
            if (viewFindViewById13 != null) {
                viewFindViewById13.setOnKeyListener(keyListener2);
            }
        }
        TextView textView8 = channelsButton;
        if (textView8 == null) {
            AppUtils.throwUninitialized("channelsBtn");
            throw null;
        }
        textView8.setOnKeyListener(keyListener2);
        TextView textView9 = this.settingsButton;
        if (textView9 == null) {
            AppUtils.throwUninitialized("settingsBtn");
            throw null;
        }
        textView9.setOnKeyListener(keyListener2);
        TextView textView10 = updateButton;
        if (textView10 == null) {
            AppUtils.throwUninitialized("updateBtn");
            throw null;
        }
        textView10.setOnKeyListener(keyListener2);
        View viewFindViewById14 = findViewById(R.id.title);
        viewFindViewById14.getClass();
        titleView = (TextView) viewFindViewById14;
        View viewFindViewById15 = findViewById(R.id.meta);
        viewFindViewById15.getClass();
        metaView = (TextView) viewFindViewById15;
        // Description and poster may be missing from a layout, so they are not null-checked here,
        // and later code checks them before use.
        descView = (TextView) findViewById(R.id.desc);
        posterView = (ImageView) findViewById(R.id.poster);
        View viewFindViewById16 = findViewById(R.id.numberEntry);
        viewFindViewById16.getClass();
        numberEntryView = (TextView) viewFindViewById16;
        CloseUtils.style(numberEntryView);
        View viewFindViewById17 = findViewById(R.id.categoryPanel);
        viewFindViewById17.getClass();
        categoryPanel = viewFindViewById17;
        View viewFindViewById18 = findViewById(R.id.categoryList);
        viewFindViewById18.getClass();
        categoryList = (ListView) viewFindViewById18;
        if (DeviceUtils.isTv(this)) {
            View view = categoryPanel;
            if (view == null) {
                AppUtils.throwUninitialized("categoryPanel");
                throw null;
            }
            LinearLayout linearLayout = view instanceof LinearLayout ? (LinearLayout) view : null;
            if (linearLayout != null) {
                View childAt = linearLayout.getChildAt(0);
                TextView textView12 = childAt instanceof TextView ? (TextView) childAt : null;
                if (textView12 != null) {
                    // Put the panel header in a row together with a close button.
                    float f = getResources().getDisplayMetrics().density;
                    // The header is taken out at index 0 and put back inside a new row at the same
                    // index, so the list keeps its place below it.
                    linearLayout.removeViewAt(0);
                    LinearLayout linearLayout2 = new LinearLayout(this);
                    // Horizontal row with its children centered vertically (gravity 16); the
                    // header has weight 1 so it fills the space left of the close button.
                    linearLayout2.setOrientation(0);
                    linearLayout2.setGravity(16);
                    linearLayout2.setPadding(0, 0, (int) (16.0f * f), 0);
                    linearLayout2.addView(textView12, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    ImageView imageView = new ImageView(this);
                    imageView.setImageResource(R.drawable.ic_close);
                    imageView.setBackground(getDrawable(R.drawable.touch_button_bg));
                    int i = (int) (8 * f);
                    imageView.setPadding(i, i, i, i);
                    imageView.setContentDescription(getString(R.string.cd_close));
                    imageView.setOnClickListener(new ClickListener4(this, (byte) 7));
                    // The close button is 36 dp square with 8 dp padding; the density turns dp
                    // into pixels, for example 36 × 2.0 = 72 px.
                    int i2 = (int) (36 * f);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i2, i2);
                    layoutParams.bottomMargin = textView12.getPaddingBottom();
                    linearLayout2.addView(imageView, layoutParams);
                    linearLayout.addView(linearLayout2, 0, new LinearLayout.LayoutParams(-1, -2));
                }
            }
        }
        previewHeight = getResources().getDimensionPixelSize(R.dimen.preview_h);
        GuideView guideView = this.guideView;
        if (guideView == null) {
            AppUtils.throwUninitialized("guide");
            throw null;
        }
        guideView.setListener(this);
        GuideView guideView2 = this.guideView;
        if (guideView2 == null) {
            AppUtils.throwUninitialized("guide");
            throw null;
        }
        // Up from the guide goes to the guide tab if the layout has one, else to the channels
        // button when present and visible, else to the movies button.
        guideView2.setNextFocusUpId(findViewById(R.id.tabGuide) != null ? R.id.tabGuide : (findViewById(R.id.channelsBtn) == null || findViewById(R.id.channelsBtn).getVisibility() != View.VISIBLE) ? R.id.moviesBtn : R.id.channelsBtn);
        GuideView guideView3 = this.guideView;
        if (guideView3 == null) {
            AppUtils.throwUninitialized("guide");
            throw null;
        }
        String str18 = providerType;
        str18.getClass();
        // Any skin other than "cable" uses the satellite colors, which matches the layout choice
        // above.
        guideView3.setSkin(str18.equals("cable") ? ThemeColors.CABLE : ThemeColors.SATELLITE);
        View viewFindViewById19 = findViewById(R.id.tabGuide);
        if (viewFindViewById19 != null) {
            viewFindViewById19.setOnClickListener(new ClickListener4(this, (byte) 6));
        }
        View viewFindViewById20 = findViewById(R.id.previewSpinner);
        TextView textView13 = previewStatus;
        if (textView13 == null) {
            AppUtils.throwUninitialized("previewStatus");
            throw null;
        }
        // The status text starts hidden; the spinner view is given to the ViewUpdater that the
        // playback engine uses.
        textView13.setVisibility(View.GONE);
        SurfaceView surfaceView = previewSurface;
        if (surfaceView == null) {
            AppUtils.throwUninitialized("preview");
            throw null;
        }
        ViewUpdater viewUpdater = new ViewUpdater(this, viewFindViewById20, (byte) 0);
        // The engine comes from a setting: "native" selects NativePlaybackEngine, and any other
        // value selects LegacyPlaybackEngine. Both draw into the same preview surface.
        PlaybackController legacyPlaybackEngine = LiveState.getPlayerEngine().equals("native") ? new NativePlaybackEngine(this, surfaceView, viewUpdater) : new LegacyPlaybackEngine(this, surfaceView, viewUpdater);
        playerEngine = legacyPlaybackEngine;
        legacyPlaybackEngine.setOnStarted(new StateCallback(this, (byte) 2));
        ListView listView = categoryList;
        if (listView == null) {
            AppUtils.throwUninitialized("categoryList");
            throw null;
        }
        listView.setOnItemClickListener(new ItemClickListener(this, (byte) 0));
        ListView listView2 = categoryList;
        if (listView2 == null) {
            AppUtils.throwUninitialized("categoryList");
            throw null;
        }
        listView2.setOnKeyListener(new KeyListener2(this, (byte) 1));
        // The flag is read and cleared before loading, so the onResume that follows onCreate sees
        // it false and does not start a second load.
        boolean zIsInitialized = LiveState.initialized;
        LiveState.initialized = false;
        loadChannels(zIsInitialized);
    }

    /**
     * Puts the screen into a loading state and asks LiveState for the channel data, passing
     * whether this is a startup load. GuideLoadCallback receives the result; it is built with the
     * same flag.
     */
    public final void loadChannels(boolean startupOnly) {
        channelsReady = false;
        canRetry = false;
        TextView textView = titleView;
        if (textView == null) {
            AppUtils.throwUninitialized("title");
            throw null;
        }
        textView.setText(R.string.loading_channels);
        TextView textView2 = metaView;
        if (textView2 == null) {
            AppUtils.throwUninitialized("meta");
            throw null;
        }
        // Old program details are cleared so nothing stale shows during the load; descView may be
        // absent from the layout.
        textView2.setText("");
        TextView textView3 = descView;
        if (textView3 != null) {
            textView3.setText("");
        }
        LiveState.loadLiveData(startupOnly, new GuideLoadCallback(this, startupOnly));
    }

    /**
     * Returns the screen to the guide after an overlay: hides the category panel, stops the
     * preview, makes the player view visible again, refills the guide and puts focus back on it.
     * Finally it registers this activity with GlobalKeyHandler.
     */
    @Override
    public final void restorePlayback() {
        View view = categoryPanel;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            View view2 = categoryPanel;
            if (view2 == null) {
                AppUtils.throwUninitialized("categoryPanel");
                throw null;
            }
            view2.setVisibility(View.GONE);
        }
        GlobalKeyHandler.overlayShown = false;
        PlaybackController playbackController = playerEngine;
        if (playbackController == null) {
            AppUtils.throwUninitialized("engine");
            throw null;
        }
        playbackController.stop();
        ((View) playerViewHolder.getValue()).setVisibility(View.VISIBLE);
        GuideView guideView = this.guideView;
        if (guideView == null) {
            AppUtils.throwUninitialized("guide");
            throw null;
        }
        guideView.setChannels(LiveState.currentStreams, LiveState.getLastStream());
        updateChannelsButton();
        GuideView guideView2 = this.guideView;
        if (guideView2 == null) {
            AppUtils.throwUninitialized("guide");
            throw null;
        }
        guideView2.requestFocus();
        returningFromPlayer = false;
        GlobalKeyHandler.register(this);
    }

    /**
     * Handles choosing a channel. A program that has not started yet only shows a "starts at"
     * toast. A different channel starts playing in the preview. The channel that is already
     * playing opens the full player. Example: with stream 3 playing, choosing stream 5 loads 5 in
     * the preview, and choosing 5 again opens PlayerActivity for 5.
     */
    public final void tuneChannel(Channel channel, Program currentProgram) {
        int id = channel.id;
        long jCurrentTimeMillis = System.currentTimeMillis();
        // Example: a program starting at 20:00 chosen at 19:30 has startTime after now, so only
        // the toast appears and neither the last stream nor playback changes.
        if (currentProgram != null && currentProgram.startTime > jCurrentTimeMillis) {
            String string = getString(R.string.starts_at, TimeFormat.format(currentProgram.startTime));
            string.getClass();
            MainThread.handler.post(new ToastRunnable(this, string, false, (byte) 0));
            return;
        }
        // The last stream is saved even when nothing is loaded, so onResume and populateCategories
        // can find this channel again.
        LiveState.setLastStream(id);
        if (id != currentStreamId) {
            currentStreamId = id;
            GuideView guideView = this.guideView;
            if (guideView == null) {
                AppUtils.throwUninitialized("guide");
                throw null;
            }
            guideView.setPlayingStreamId(id);
            String streamTitle = LiveState.getStreamTitle(id);
            // With no title for the id, the guide marks the stream as playing, but the preview
            // loads nothing.
            if (streamTitle != null) {
                PlaybackController playbackController = playerEngine;
                if (playbackController != null) {
                    playbackController.load(streamTitle);
                    return;
                } else {
                    AppUtils.throwUninitialized("engine");
                    throw null;
                }
            }
            return;
        }
        openPlayer();
    }

    public final void openPlayer() {
        int i = currentStreamId;
        if (i < 0) {
            return;
        }
        // Set before the launch, so the onPause caused by PlayerActivity pauses the preview
        // instead of stopping it.
        returningFromPlayer = true;
        Intent intentPutExtra = new Intent(this, PlayerActivity.class).putExtra("stream", i);
        intentPutExtra.getClass();
        startActivity(intentPutExtra);
    }

    /**
     * Sets the button label to the current category's name, or to the "all channels" text when no
     * category is selected or its name is null.
     */
    public final void updateChannelsButton() {
        TextView textView = channelsButton;
        if (textView == null) {
            AppUtils.throwUninitialized("channelsBtn");
            throw null;
        }
        Category currentCategory = LiveState.currentCategory;
        String str = currentCategory == null ? null : currentCategory.name;
        if (str == null) {
            str = getString(R.string.all_channels);
            str.getClass();
        }
        textView.setText(getString(R.string.channels_button, str));
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open category panel and does nothing else.
        View view = categoryPanel;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            hideCategoryPanel();
            return;
        }
        View viewFindViewById2 = findViewById(R.id.tabMovies);
        if (viewFindViewById2 == null && (viewFindViewById2 = findViewById(R.id.moviesBtn)) == null) {
            viewFindViewById2.getClass();
        }
        GuideView guideView = this.guideView;
        if (guideView == null) {
            AppUtils.throwUninitialized("guide");
            throw null;
        }
        // In touch mode there is no focus to move, so back goes straight to the exit check.
        if (!guideView.isInTouchMode()) {
            // Outside the top bar, back first moves the focus up to it.
            View viewFindViewById = getCurrentFocus();
            boolean onTopBar = false;
            if (viewFindViewById != null) {
                int[] topBarIds = {R.id.tabGuide, R.id.tabMovies, R.id.tabSeries, R.id.moviesBtn, R.id.seriesBtn, R.id.catchupBtn, R.id.channelsBtn, R.id.settingsBtn, R.id.updateBtn};
                int focusedId = viewFindViewById.getId();
                for (int topBarId : topBarIds) {
                    if (focusedId == topBarId) {
                        onTopBar = true;
                        break;
                    }
                }
            }
            // If focus is not in the top bar and the movies control accepts focus, back moves
            // focus there. lastBackPressTime is reset, so the next back press only shows the exit
            // hint.
            if (!onTopBar && viewFindViewById2.requestFocus()) {
                lastBackPressTime = 0L;
                return;
            }
        }
        // A second back press within three seconds leaves the guide.
        long jUptimeMillis = SystemClock.uptimeMillis();
        // Example: a press at uptime 10000 shows the hint; a press at 11500 is 1500 ms later,
        // under 3000, and leaves; a press at 14000 would be 4000 ms later and would show the hint
        // again.
        if (jUptimeMillis - lastBackPressTime >= 3000) {
            lastBackPressTime = jUptimeMillis;
            String string = getString(R.string.press_back_exit);
            string.getClass();
            MainThread.handler.post(new ToastRunnable(this, string, true, (byte) 0));
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        keyEvent.getClass();
        // Key codes 7 to 16 are the digit keys 0 to 9, so code − 7 is the digit, for example 12 −
        // 7 = 5. They count only after channels are loaded and while the category panel is closed.
        if (i >= 7 && i <= 16 && channelsReady) {
            View view = categoryPanel;
            if (view == null) {
                AppUtils.throwUninitialized("categoryPanel");
                throw null;
            }
            if (view.getVisibility() != View.VISIBLE) {
                showNumberEntry(i - 7);
                return true;
            }
        }
        // Key codes 144 to 153 are the number-pad digits 0 to 9, for example 149 − 144 = 5.
        if (i >= 144 && i <= 153 && channelsReady) {
            View view2 = categoryPanel;
            if (view2 == null) {
                AppUtils.throwUninitialized("categoryPanel");
                throw null;
            }
            if (view2.getVisibility() != View.VISIBLE) {
                showNumberEntry(i - 144);
                return true;
            }
        }
        // Key codes 23 and 66 are D-pad center and Enter; they retry loading only when canRetry is
        // set.
        if (canRetry && (i == 23 || i == 66)) {
            loadChannels(false);
            return true;
        }
        // Key codes 82 and 176 are Menu and Settings; they close the category panel and open
        // settings without focusing the update option.
        if (i == 82 || i == 176) {
            hideCategoryPanel();
            startActivity(new Intent(this, SettingsActivity.class).putExtra("focus_update", false));
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        keyEvent.getClass();
        // GlobalKeyHandler sees every key first; the normal dispatch runs only when it does not
        // consume the key.
        return GlobalKeyHandler.handleKey(this, keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        event.getClass();
        // Action 0 is ACTION_DOWN. A press outside the panel's on-screen rectangle closes the
        // panel and consumes the touch, so the view under the finger does not receive it.
        if (event.getActionMasked() == 0) {
            View view = categoryPanel;
            if (view != null) {
                if (view == null) {
                    AppUtils.throwUninitialized("categoryPanel");
                    throw null;
                }
                if (view.getVisibility() == View.VISIBLE) {
                    Rect rect = new Rect();
                    View view2 = categoryPanel;
                    if (view2 == null) {
                        AppUtils.throwUninitialized("categoryPanel");
                        throw null;
                    }
                    view2.getGlobalVisibleRect(rect);
                    // Raw coordinates are screen coordinates, so they are compared with the
                    // panel's global visible rectangle.
                    if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        hideCategoryPanel();
                        return true;
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Adds a digit to the channel number being typed and shows it. The buffer holds at most five
     * digits: with "12345", typing 6 clears it and leaves "6".
     */
    public final void showNumberEntry(int digit) {
        if (numberBuffer.length() >= 5) {
            numberBuffer.setLength(0);
        }
        numberBuffer.append(digit);
        TextView textView = numberEntryView;
        if (textView == null) {
            AppUtils.throwUninitialized("numberEntry");
            throw null;
        }
        textView.setText(getString(R.string.channel_entry, numberBuffer.toString()));
        TextView textView2 = numberEntryView;
        if (textView2 == null) {
            AppUtils.throwUninitialized("numberEntry");
            throw null;
        }
        textView2.setVisibility(View.VISIBLE);
        // Each digit removes the pending hide task and posts it again 1800 ms later, so the entry
        // stays visible while digits keep coming.
        mainHandler.removeCallbacks(hideNumberRunnable);
        mainHandler.postDelayed(hideNumberRunnable, 1800L);
    }

    /**
     * Closes the category panel and gives focus back to the guide, so D-pad input does not go to a
     * hidden list.
     */
    public final void hideCategoryPanel() {
        View view = categoryPanel;
        if (view == null) {
            AppUtils.throwUninitialized("categoryPanel");
            throw null;
        }
        view.setVisibility(View.GONE);
        GuideView guideView = this.guideView;
        if (guideView != null) {
            guideView.requestFocus();
        } else {
            AppUtils.throwUninitialized("guide");
            throw null;
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        newBase.getClass();
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    /**
     * Toggles the channel's favorite state and shows an added or removed toast based on the result
     * of the toggle.
     */
    public final void onFavoriteChanged(Channel ch) {
        ch.getClass();
        boolean zToggleFavorite = LiveState.toggleFavorite(ch.id);
        Object[] objArr = new Object[1];
        objArr[0] = ch.name;
        String string = getString(zToggleFavorite ? R.string.fav_added : R.string.fav_removed, objArr);
        string.getClass();
        MainThread.handler.post(new ToastRunnable(this, string, false, (byte) 0));
        Category currentCategory = LiveState.currentCategory;
        // In the favorites category, a toggle adds or removes a row, so the list is set again with
        // this channel selected. In other categories only the marking changes, so a redraw is
        // enough.
        if (AppUtils.equalsNullSafe(currentCategory != null ? currentCategory.id : null, "__favorites__")) {
            GuideView guideView = this.guideView;
            if (guideView != null) {
                guideView.setChannels(LiveState.currentStreams, ch.id);
                return;
            } else {
                AppUtils.throwUninitialized("guide");
                throw null;
            }
        }
        GuideView guideView2 = this.guideView;
        if (guideView2 != null) {
            guideView2.invalidate();
        } else {
            AppUtils.throwUninitialized("guide");
            throw null;
        }
    }

    /**
     * Fills the category list and opens the panel with the best row selected. Row 0 is Favorites,
     * row 1 is All channels, and visible category k is row k + 2.
     */
    public final void populateCategories() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(getString(R.string.favorites));
        arrayList.add(getString(R.string.all_channels));
        ArrayList<Category> visibleCategories = LiveState.getVisibleCategories();
        for (Category category : visibleCategories) {
            arrayList.add(LiveState.buildLabel(category));
        }
        ListView listView = categoryList;
        if (listView == null) {
            AppUtils.throwUninitialized("categoryList");
            throw null;
        }
        listView.setAdapter(new ArrayAdapter(this, R.layout.item_category, arrayList));
        Category currentCategory = LiveState.currentCategory;
        Channel channel = null;
        // Finds the last watched channel in the visible streams; it stays null if that channel is
        // not listed.
        for (Object stream : LiveState.visibleStreams) {
            if (((Channel) stream).id == LiveState.getLastStream()) {
                channel = (Channel) stream;
                break;
            }
        }
        // Position of the first listed category of the last watched channel.
        Integer numValueOf = null;
        // Each of the channel's category ids is tried in order, and the first one that matches a
        // visible category wins. Ids are compared as strings.
        if (channel != null && channel.categoryIds != null) {
            ArrayIterator iterator2 = new ArrayIterator(new IntArrayWrapper(channel.categoryIds), (byte) 0);
            while (iterator2.hasNext()) {
                int iIntValue = ((Number) iterator2.next()).intValue();
                ArrayList<Category> visibleCategories2 = LiveState.getVisibleCategories();
                int index = -1;
                for (int k = 0; k < visibleCategories2.size(); k++) {
                    if (AppUtils.equalsNullSafe(visibleCategories2.get(k).id, String.valueOf(iIntValue))) {
                        index = k;
                        break;
                    }
                }
                if (index >= 0) {
                    numValueOf = index;
                    break;
                }
            }
        }
        // The first two rows are Favorites and All channels, so categories start at row 2.
        int i2;
        // Choosing the row: Favorites gives 0. Another current category gives its index + 2; if it
        // is not found, -1 + 2 selects All channels. With no current category, the last channel's
        // category index + 2 is used, and without one, 1. Example: a current category at index 3
        // selects row 5.
        if (AppUtils.equalsNullSafe(currentCategory != null ? currentCategory.id : null, "__favorites__")) {
            i2 = 0;
        } else if (currentCategory != null && !AppUtils.equalsNullSafe(currentCategory.id, "__favorites__")) {
            String currentId = currentCategory.id;
            ArrayList<Category> visibleCategories3 = LiveState.getVisibleCategories();
            int index = -1;
            for (int k = 0; k < visibleCategories3.size(); k++) {
                if (AppUtils.equalsNullSafe(visibleCategories3.get(k).id, currentId)) {
                    index = k;
                    break;
                }
            }
            i2 = index + 2;
        } else if (numValueOf != null) {
            i2 = numValueOf.intValue() + 2;
        } else {
            i2 = 1;
        }
        View view = categoryPanel;
        if (view == null) {
            AppUtils.throwUninitialized("categoryPanel");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        ListView listView2 = categoryList;
        if (listView2 == null) {
            AppUtils.throwUninitialized("categoryList");
            throw null;
        }
        // The selection is posted so that it runs after the list has processed the new adapter and
        // the now visible panel.
        listView2.post(new CategorySelectTask(this, i2, (byte) 4));
    }

    /**
     * Restarts the preview on the last watched stream if it is still visible, or else on the first
     * stream of the current list. With neither, nothing changes. Setting currentStreamId means
     * that choosing this channel again in the guide opens the full player.
     */
    public final void selectCurrentChannel() {
        int lastStream = LiveState.getLastStream();
        Integer num = null;
        for (Object stream : LiveState.visibleStreams) {
            if (((Channel) stream).id == lastStream) {
                num = lastStream;
                break;
            }
        }
        if (num == null) {
            Channel channel2 = (Channel) CollectionUtils.firstOrNull(LiveState.currentStreams);
            Integer numValueOf = channel2 != null ? Integer.valueOf(channel2.id) : null;
            if (numValueOf == null) {
                return;
            } else {
                num = numValueOf;
            }
        }
        currentStreamId = num.intValue();
        GuideView guideView = this.guideView;
        if (guideView == null) {
            AppUtils.throwUninitialized("guide");
            throw null;
        }
        guideView.setPlayingStreamId(num.intValue());
        int iIntValue = num.intValue();
        String streamTitle = LiveState.getStreamTitle(iIntValue);
        if (streamTitle != null) {
            PlaybackController playbackController = playerEngine;
            if (playbackController != null) {
                playbackController.load(streamTitle);
            } else {
                AppUtils.throwUninitialized("engine");
                throw null;
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The theme is applied again each time the window gains focus, as well as in onResume.
            ActivityThemeHelper.applyTheme(this);
        }
    }

    @Override
    public final void onResume() {
        PageType pageType = PageType.LIVE;
        // The page type is saved before anything else in onResume, including before a possible
        // redirect to login.
        Prefs.saveState(pageType, null, 0, 14);
        super.onResume();
        // The load listener is set here and cleared in onPause, so LiveState reports loads only
        // while the guide is in front.
        LiveState.loadListener = new StateCallback(this, (byte) 0);
        // Layout and colors are fixed in onCreate, so a skin change made elsewhere needs a full
        // recreate.
        if (LiveState.client != null && !AppUtils.equalsNullSafe(providerType, LiveState.getSkin())) {
            recreate();
            return;
        }
        ActivityThemeHelper.applyTheme(this);
        ObserverRegistry.observers.add(favoritesListener);
        StatusState statusState = ObserverRegistry.currentStatus;
        // The listener is given the current status right away, so it does not wait for the next
        // change.
        favoritesListener.apply2(statusState);
        if (LiveState.client == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // The refresh task is posted once here and removed in onPause.
        mainHandler.post(refreshRunnable);
        ConnectionCountRow connectionCountRow = connectionBadge;
        if (connectionCountRow != null) {
            connectionCountRow.attach();
        }
        GuideView guideView = this.guideView;
        if (guideView == null) {
            AppUtils.throwUninitialized("guide");
            throw null;
        }
        guideView.updateLayout();
        // A pending initialization request from elsewhere is handled with a startup load, and the
        // flag is cleared first so it runs only once.
        if (LiveState.initialized) {
            LiveState.initialized = false;
            loadChannels(true);
            return;
        }
        if (channelsReady) {
            // If an overlay was shown while the guide was away, the preview is stopped and the
            // player view is made visible again, as restorePlayback does.
            if (GlobalKeyHandler.overlayShown) {
                GlobalKeyHandler.overlayShown = false;
                PlaybackController playbackController = playerEngine;
                if (playbackController == null) {
                    AppUtils.throwUninitialized("engine");
                    throw null;
                }
                playbackController.stop();
                ((View) playerViewHolder.getValue()).setVisibility(View.VISIBLE);
            }
            GuideView guideView2 = this.guideView;
            if (guideView2 == null) {
                AppUtils.throwUninitialized("guide");
                throw null;
            }
            // Coming back with loaded channels refills the guide, updates the button label and
            // restarts the preview, because onPause paused or stopped it.
            guideView2.setChannels(LiveState.currentStreams, LiveState.getLastStream());
            updateChannelsButton();
            selectCurrentChannel();
        }
    }

    @Override
    public final void onPause() {
        // Undoes each registration made in onResume, so nothing calls into this activity while it
        // is in the background.
        LiveState.loadListener = null;
        favoritesListener.getClass();
        ObserverRegistry.observers.remove(favoritesListener);
        mainHandler.removeCallbacks(refreshRunnable);
        ConnectionCountRow connectionCountRow = connectionBadge;
        if (connectionCountRow != null) {
            connectionCountRow.detach();
        }
        PlaybackController playbackController = playerEngine;
        if (playbackController != null) {
            // After openPlayer the preview is only paused; in any other case it is stopped.
            if (returningFromPlayer) {
                playbackController.pause();
            } else {
                playbackController.stop();
            }
        }
        returningFromPlayer = false;
        // Keep only guide data whose fetch did not fail and that is not yet fully in the past.
        final long jCurrentTimeMillis = System.currentTimeMillis();
        // The kept entries are put in a new map, so the save task works on its own snapshot while
        // the live cache can still change.
        HashMap map = LiveState.epgCache;
        final LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            EpgCacheEntry value = (EpgCacheEntry) entry.getValue();
            // An entry with no programs is kept. Example: an entry whose last program ended an hour
            // ago is dropped; failed entries are never written.
            if (!value.failed && (value.programs.isEmpty() || ((Program) CollectionUtils.last(value.programs)).endTime > jCurrentTimeMillis)) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        // The snapshot and the current time are written to epg.bin on a background thread, so
        // onPause does not wait for file I/O.
        File fileCacheFile = LiveState.cacheFile("epg.bin");
        MainThread.execute(new EpgSaveTask(fileCacheFile, linkedHashMap, jCurrentTimeMillis), new EmptyCallback((byte) 3));
        super.onPause();
    }
}
