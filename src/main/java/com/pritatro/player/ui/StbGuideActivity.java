/*
 * Builds and runs a set-top-box style live TV guide screen. The screen has a channel list, a
 * preview surface, a now/next box, an action bar and a side panel of groups that slides in from
 * the left. onCreate builds every view in code, picks a playback engine and starts loading live
 * data through LiveState. refreshChannels, selectChannel and updateNowNext are the shared path
 * that copies LiveState's current category and streams into the list, the breadcrumb and the info
 * box. Key, touch and back handling, search, sorting and favourites all end in that path or in
 * playChannel, which hands playback to PlayerActivity. onResume and onPause register and
 * unregister the listeners and stop or detach playback.
 */
package com.pritatro.player.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritatro.player.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.Action;
import unnamed.ActivityRunnable;
import unnamed.ActivityThemeHelper;
import unnamed.ArrayUtils;
import unnamed.Category;
import unnamed.CategorySelectAction;
import unnamed.ChannelAdapter;
import unnamed.Channel;
import unnamed.ChannelInfo;
import unnamed.ClickHandler;
import unnamed.CollectionUtils;
import unnamed.ColorFocusListener;
import unnamed.CommonUtils;
import unnamed.SignFormatKt;
import unnamed.ConnectionCountRow;
import unnamed.DialogTask;
import unnamed.EditorActionListener;
import unnamed.EmptyLists;
import unnamed.EmptySet;
import unnamed.FieldTextWatcher;
import unnamed.GlobalKeyHandler;
import unnamed.GuideAdapter;
import unnamed.IndexRefRunnable;
import unnamed.ItemClickListener;
import unnamed.ItemComparator;
import unnamed.ItemLongClickListener;
import unnamed.ItemSelectedListener;
import unnamed.KeyHints;
import unnamed.LayoutRunnable;
import unnamed.LazyValue;
import unnamed.LegacyPlaybackEngine;
import unnamed.LiveState;
import unnamed.LocaleWrapper;
import unnamed.MainThread;
import unnamed.MutableIndex;
import unnamed.NativePlaybackEngine;
import unnamed.ObserverRegistry;
import unnamed.Prefs;
import unnamed.PageType;
import unnamed.PairedAction;
import unnamed.PlaybackController;
import unnamed.PlaybackStopListener;
import unnamed.PreviewClickListener;
import unnamed.Program;
import unnamed.ScrollListener;
import unnamed.SearchResultClickListener;
import unnamed.SelectPositionRunnable;
import unnamed.ShowFocusListener;
import unnamed.SideRowClickListener;
import unnamed.SideRowFocusListener;
import unnamed.SimpleAction;
import unnamed.StbGuideAction;
import unnamed.StbGuideCallback;
import unnamed.StbGuideRunnable;
import unnamed.StringUtils;
import unnamed.TextFocusListener;
import unnamed.TimeFormat;
import unnamed.ToastRunnable;
import unnamed.TopButtonKeyListener;
import unnamed.ValueHolder;
import unnamed.ValuePair;

public final class StbGuideActivity extends Activity implements PlaybackStopListener {
    /**
     * Static constant assigned 0 in the static initializer below; nothing else in this class reads
     * it.
     */
    public static final int NO_VALUE;
    /**
     * Uptime in milliseconds of the last back press that showed the exit toast; 0 means no pending
     * press, so the next back press shows the toast again.
     */
    public long lastBackPressTime;
    public ListView channelList;
    public TextView statusButton;
    public ChannelAdapter adapter;
    public TextView breadcrumb;
    public TextView titleText;
    public ConnectionCountRow crumbTicker;
    public TextView nowTitle;
    public TextView nowMeta;
    public LinearLayout upcomingContainer;
    public SurfaceView surfaceView;
    public TextView overlayText;
    /**
     * Chosen once in onCreate, native or legacy by the LiveState setting; stopPlayback, onPause
     * and onResume use it to stop or detach the preview.
     */
    public PlaybackController playerEngine;
    /**
     * False lists channels in LiveState's own order (shown as "by number"); true lists a copy
     * sorted by the ItemComparator.
     */
    public boolean sortByName;
    /**
     * Index into channels of the highlighted row, set only by selectChannel; toggleFavorite,
     * toggleSort and the page keys read it.
     */
    public int selectedIndex;
    /**
     * True when playChannel opened the stream that is already in the preview; onPause then
     * detaches the engine instead of stopping it.
     */
    public boolean playingCurrent;
    public LinearLayout sidePanel;
    public LinearLayout sideItemsContainer;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only the top header buttons are added here, in createTopButton; onBackPressed uses the first
     * one as the focus target on non-TV layouts.
     */
    public final ArrayList<View> focusableViews = new ArrayList<>();
    /**
     * Starts as the shared empty list, so size and lookups are valid before the first
     * refreshChannels call.
     */
    public List<ChannelInfo> channels = EmptyLists.value;
    /**
     * Id of the stream in the preview, -1 when none; reset on stop, pause and resume, and compared
     * in playChannel.
     */
    public int playingStreamId = -1;
    public final LazyValue tvLayoutSupplier;
    public final StbGuideCallback favoritesListener;
    public final StbGuideRunnable refreshRunnable;
    /**
     * Digits typed on the remote, at most five; digitResetRunnable is posted 1500 ms after the
     * last digit.
     */
    public final StringBuilder digitBuffer;
    public final StbGuideRunnable digitResetRunnable;
    public final LazyValue overlaySupplier;
    public final ActivityRunnable resumeRefresh;

    static {
        NO_VALUE = 0;
    }

    /**
     * Every helper receives this activity, and the byte picks its behaviour inside the helper
     * class; both lazy values are computed on first get().
     */
    public StbGuideActivity() {
        tvLayoutSupplier = new LazyValue(new StbGuideAction(this, (byte) 5));
        favoritesListener = new StbGuideCallback(this, (byte) 0);
        refreshRunnable = new StbGuideRunnable(this, (byte) 0);
        digitBuffer = new StringBuilder();
        digitResetRunnable = new StbGuideRunnable(this, (byte) 1);
        overlaySupplier = new LazyValue(new StbGuideAction(this, (byte) 7));
        resumeRefresh = new ActivityRunnable(this, (byte) 7);
    }

    /**
     * Runs when a search result is chosen: it closes the dialog, then finds the stream by id in
     * the current list. A linear scan yields its index or -1; for example, with ids [5, 9, 12] and
     * stream 12 the index is 2. When found, the index goes in a MutableIndex to a runnable posted
     * on the list, so the selection happens after the list's pending work. When not found, the
     * category is cleared and the list rebuilt around that id before a different runnable is
     * posted.
     */
    public static final void onSearchResultPicked(Dialog dlg, StbGuideActivity activity, ChannelInfo stream) {
        final int streamId = stream.id;
        dlg.dismiss();
        final MutableIndex position = new MutableIndex();
        final Iterator<ChannelInfo> iterator = activity.channels.iterator();
        int idx = 0;
        while (true) {
            if (!iterator.hasNext()) {
                idx = -1;
                break;
            }
            if (iterator.next().id == streamId) {
                break;
            }
            idx++;
        }
        position.value = idx;
        if (idx < 0) {
            // Канала нет в текущей категории — переключаемся на все каналы
            LiveState.applyCategory(null);
            activity.refreshChannels(streamId);
            activity.channelList.post(new StbGuideRunnable(activity, (byte) 2));
            return;
        }
        activity.channelList.post(new IndexRefRunnable(activity, position, (byte) 22));
    }

    /**
     * Builds a rounded background whose focused and pressed states share one drawable.
     * StateListDrawable takes the first state set that matches, so the empty default set is added
     * last; placed first, it would match every state and the focus colour would never show.
     */
    public static StateListDrawable createButtonBackground(final float radius, final int normal) {
        final StateListDrawable sel = new StateListDrawable();
        final GradientDrawable focused = new GradientDrawable();
        focused.setColor(-1446155);
        focused.setCornerRadius(radius);
        sel.addState(new int[]{android.R.attr.state_focused}, focused);
        sel.addState(new int[]{android.R.attr.state_pressed}, focused);
        final GradientDrawable def = new GradientDrawable();
        def.setColor(normal);
        def.setCornerRadius(radius);
        sel.addState(new int[0], def);
        return sel;
    }

    /**
     * Builds one action-bar entry: a horizontal, vertically centred row with a 14 dp oval dot
     * (shape 1) in the given colour and a 14 sp white label. It is focusable and clickable, so
     * D-pad and touch both reach the action. The focus listener gets the label TextView, not the
     * row.
     */
    public static final LinearLayout createGroupRow(final StbGuideActivity activity, final int dotColor, final String label, final Action action) {
        final LinearLayout row = new LinearLayout(activity);
        row.setOrientation(0);
        row.setGravity(16);
        row.setPadding(activity.dpToPx(12), activity.dpToPx(6), activity.dpToPx(14), activity.dpToPx(6));
        row.setBackground(createButtonBackground(activity.dpToPx(8), 536870911));
        row.setFocusable(true);
        row.setClickable(true);
        final View dot = new View(row.getContext());
        final GradientDrawable shape = new GradientDrawable();
        shape.setShape(1);
        shape.setColor(dotColor);
        dot.setBackground(shape);
        final LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(activity.dpToPx(14), activity.dpToPx(14));
        row.addView(dot, dotLp);
        final TextView text = new TextView(row.getContext());
        text.setText(label);
        text.setTextColor(-1);
        text.setTextSize(2, 14.0F);
        text.setPadding(activity.dpToPx(8), 0, 0, 0);
        row.addView(text);
        row.setOnFocusChangeListener(new TextFocusListener(text, (byte) 3));
        row.setOnClickListener(new ClickHandler(action, (byte) 3));
        return row;
    }

    /**
     * Builds a rounded, focusable header button and registers it in focusableViews. This makes it
     * a target for onBackPressed on non-TV layouts; the key listener gets the activity.
     */
    public static final TextView createTopButton(final StbGuideActivity activity, final String label, final Action action) {
        final TextView btn = new TextView(activity);
        btn.setText(label);
        btn.setTextColor(-1);
        btn.setTextSize(2, 13.0F);
        btn.setPadding(activity.dpToPx(12), activity.dpToPx(5), activity.dpToPx(12), activity.dpToPx(5));
        btn.setBackground(createButtonBackground(activity.dpToPx(14), 654311423));
        btn.setFocusable(true);
        btn.setClickable(true);
        btn.setOnFocusChangeListener(new ColorFocusListener((byte) 2));
        btn.setOnClickListener(new ClickHandler(action, (byte) 2));
        btn.setOnKeyListener(new TopButtonKeyListener(activity, (byte) 3));
        activity.focusableViews.add(btn);
        return btn;
    }

    @Override
    public final void stopPlayback() {
        if (this.sidePanel.getVisibility() == View.VISIBLE) {
            this.sidePanel.setVisibility(View.GONE);
        }
        GlobalKeyHandler.active = false;
        this.playerEngine.stop();
        ((View) this.overlaySupplier.get()).setVisibility(View.VISIBLE);
        this.playingStreamId = -1;
        this.refreshChannels(LiveState.getLastStream());
        this.playingCurrent = false;
        GlobalKeyHandler.register(this);
    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleWrapper.wrap(context));
    }

    /**
     * Close icon with padding and a content description; used in the TV-layout search dialog and
     * the side panel header.
     */
    public final ImageView createCloseButton(final Action action) {
        final ImageView close = new ImageView(this);
        close.setImageResource(R.drawable.ic_close);
        close.setBackground(getDrawable(R.drawable.touch_button_bg));
        close.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
        close.setContentDescription(getString(R.string.cd_close));
        close.setOnClickListener(new ClickHandler(action, (byte) 4));
        return close;
    }

    /**
     * Hiding alone could leave focus on a now-gone panel row, so focus returns to the channel
     * list.
     */
    public final void hideSidePanel() {
        this.sidePanel.setVisibility(View.GONE);
        this.channelList.requestFocus();
    }

    /**
     * Unit 1 is COMPLEX_UNIT_DIP; the float result is truncated. For example, at density 1.5, 14
     * dp gives 21 px and 5 dp gives 7.5, stored as 7.
     */
    public final int dpToPx(final int dp) {
        return (int) TypedValue.applyDimension(1, dp, this.getResources().getDisplayMetrics());
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // GlobalKeyHandler sees every key first; only keys it does not consume reach the normal
        // dispatch and onKeyDown.
        return GlobalKeyHandler.handleKey(this, event) || super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent ev) {
        // Тап вне боковой панели закрывает её
        if (ev.getActionMasked() == 0 && this.sidePanel != null && this.sidePanel.getVisibility() == View.VISIBLE) {
            // Action 0 is ACTION_DOWN. The panel's on-screen rect is compared with raw screen
            // coordinates, and a touch outside it is consumed, so it does not also click what lies
            // under it.
            final Rect panelBounds = new Rect();
            this.sidePanel.getGlobalVisibleRect(panelBounds);
            if (!panelBounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                this.hideSidePanel();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds a search dialog in code. The text field, its editor action and the result list share
     * one ValueHolder of results, which starts as the empty list, and all three get the dialog so
     * they can dismiss it. On TV layouts the field sits in a row with a close button, the list is
     * 150 dp tall and the window is pinned to the top (gravity 48). Elsewhere the list is 260 dp
     * and the window is centred (gravity 17). The width is always 420 dp.
     */
    public final void showSearchDialog() {
        final Dialog dlg = new Dialog(this);
        final LinearLayout root = new LinearLayout(this);
        root.setOrientation(1);
        root.setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(10));
        final GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dpToPx(14));
        bg.setColor(-233826272);
        root.setBackground(bg);
        final EditText input = new EditText(this);
        input.setHint(R.string.multi_search_hint);
        input.setHintTextColor(-2130706433);
        input.setTextColor(-1);
        input.setTextSize(2, 16.0F);
        input.setSingleLine(true);
        input.setImeOptions(301989891);
        final GradientDrawable inBg = new GradientDrawable();
        inBg.setCornerRadius(dpToPx(8));
        inBg.setColor(654311423);
        input.setBackground(inBg);
        input.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8));
        if (this.isTvLayout()) {
            final LinearLayout row = new LinearLayout(this);
            row.setOrientation(0);
            row.setGravity(16);
            row.addView(input, new LinearLayout.LayoutParams(0, -2, 1.0F));
            final ImageView close = this.createCloseButton(new DialogTask(dlg, (byte) 10));
            final LinearLayout.LayoutParams cl = new LinearLayout.LayoutParams(this.dpToPx(34), this.dpToPx(34));
            cl.leftMargin = this.dpToPx(10);
            row.addView(close, cl);
            root.addView(row);
        }
        else {
            root.addView(input);
        }
        final ValueHolder results = new ValueHolder();
        results.value = EmptyLists.value;
        // Backing list given to GuideAdapter; the text watcher receives the adapter and the
        // results holder.
        final ArrayList resultsList = new ArrayList();
        final GuideAdapter rAdapter = new GuideAdapter(this, resultsList);
        final ListView rList = new ListView(this);
        rList.setAdapter(rAdapter);
        final GradientDrawable rBg = new GradientDrawable();
        rBg.setCornerRadius(dpToPx(8));
        rBg.setColor(-13664019);
        rList.setSelector(rBg);
        rList.setDividerHeight(0);
        int listHeightDp;
        if (this.isTvLayout()) {
            listHeightDp = 150;
        }
        else {
            listHeightDp = 260;
        }
        final LinearLayout.LayoutParams rLp = new LinearLayout.LayoutParams(-1, this.dpToPx(listHeightDp));
        rLp.topMargin = this.dpToPx(8);
        root.addView(rList, rLp);
        input.addTextChangedListener(new FieldTextWatcher(results, rAdapter, (byte) 2));
        input.setOnEditorActionListener(new EditorActionListener(results, dlg, this));
        rList.setOnItemClickListener(new SearchResultClickListener(results, dlg, this));
        dlg.setContentView(root);
        final Window w = dlg.getWindow();
        if (w != null) {
            // A transparent window background leaves the rounded root drawable as the only visible
            // frame.
            w.setBackgroundDrawable(new ColorDrawable(0));
            int gravity = 17;
            if (this.isTvLayout()) {
                gravity = 48;
            }
            w.setLayout(this.dpToPx(420), -2);
            w.setGravity(gravity);
            w.setSoftInputMode(36);
        }
        // Focus is requested only after the dialog is shown, since the field cannot take focus
        // before its window exists.
        dlg.setOnShowListener(new ShowFocusListener(input, (byte) 0));
        dlg.show();
    }

    /**
     * An index outside channels is ignored and changes nothing. Otherwise it stores the index,
     * redraws the rows so the adapter can mark the selection, and fills the now/next box.
     */
    public final void selectChannel(final int idx) {
        final ChannelInfo channel = CollectionUtils.getOrNull(idx, this.channels);
        if (channel == null) {
            return;
        }
        this.selectedIndex = idx;
        this.adapter.notifyDataSetChanged();
        this.updateNowNext(channel);
    }

    public final boolean isTvLayout() {
        // Computed once by the lazy supplier and reused for the activity's lifetime.
        return (Boolean) this.tvLayoutSupplier.get();
    }

    /**
     * Rebuilds every panel row on each open, so labels and active marks follow the current
     * category and sort. The order is: sort toggle, find, divider, favourites, all channels, then
     * each visible category. Focus goes to the first active row in that order: favourites, then
     * all channels, then the matching category. If none is active, it goes to the first child, the
     * sort row.
     */
    public final void showSidePanel() {
        this.sideItemsContainer.removeAllViews();
        final Category activeCategory = LiveState.currentCategory;
        // The label names the mode a click switches to, so it reads the opposite of sortByName.
        final String sortLabel = this.getString(this.sortByName ? R.string.stb_sort_to_number : R.string.stb_sort_to_name);
        this.sideItemsContainer.addView(this.createSideRow(sortLabel, false, new StbGuideAction(this, (byte) 9)));
        final TextView findRow = this.createSideRow(this.getString(R.string.stb_find_channel), false, new StbGuideAction(this, (byte) 10));
        final Drawable icon = this.getDrawable(R.drawable.ic_search);
        Drawable searchIcon;
        // mutate() gives this row its own drawable state before setBounds; bounds are required
        // because setCompoundDrawablesRelative does not size the drawable.
        if (icon != null && (searchIcon = icon.mutate()) != null) {
            searchIcon.setBounds(0, 0, this.dpToPx(16), this.dpToPx(16));
        }
        else {
            searchIcon = null;
        }
        findRow.setCompoundDrawablesRelative(searchIcon, null, null, null);
        findRow.setCompoundDrawablePadding(this.dpToPx(10));
        this.sideItemsContainer.addView(findRow);
        final View divider = new View(this);
        divider.setBackgroundColor(872415231);
        final LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(-1, this.dpToPx(1));
        dividerLp.topMargin = this.dpToPx(6);
        dividerLp.bottomMargin = this.dpToPx(6);
        this.sideItemsContainer.addView(divider, dividerLp);
        // The favourites pseudo-category is detected by its id string; a null category compares as
        // null and is not favourites.
        final boolean favoritesActive = Objects.equals(activeCategory != null ? activeCategory.id : null, "__favorites__");
        final StbGuideAction favoritesAction = new StbGuideAction(this, (byte) 11);
        View focusTarget = this.createSideRow(this.getString(R.string.favorites), favoritesActive, new PairedAction(favoritesAction, this, (byte) 12));
        this.sideItemsContainer.addView(focusTarget);
        // Favourites is the first candidate; keeping the reference only when active lets the later
        // rows take focus otherwise.
        if (!favoritesActive) {
            focusTarget = null;
        }
        final boolean allActive = activeCategory == null;
        final SimpleAction allAction = new SimpleAction((byte) 23);
        final TextView allRow = this.createSideRow(this.getString(R.string.all_channels), allActive, new PairedAction(allAction, this, (byte) 12));
        this.sideItemsContainer.addView(allRow);
        // The focusTarget check keeps an earlier active row from being overwritten.
        if (allActive && focusTarget == null) {
            focusTarget = allRow;
        }
        final ArrayList categories = LiveState.getVisibleCategories();
        final int size = categories.size();
        for (int i = 0; i < size; i++) {
            final Category cat = (Category) categories.get(i);
            final String catId = cat.id;
            final boolean catActive = Objects.equals(activeCategory != null ? activeCategory.id : null, catId);
            final TextView catRow = this.createSideRow(LiveState.buildLabel(cat), catActive, new CategorySelectAction(cat, this, (byte) 0));
            this.sideItemsContainer.addView(catRow);
            if (catActive && focusTarget == null) {
                focusTarget = catRow;
            }
        }
        this.sidePanel.setVisibility(View.VISIBLE);
        if (focusTarget == null) {
            focusTarget = this.sideItemsContainer.getChildAt(0);
        }
        if (focusTarget != null) {
            focusTarget.requestFocus();
        }
    }

    /**
     * Rebuilds the list from LiveState and sets the breadcrumb to "TV / CATEGORY / order", using
     * the all-channels string when there is no category or label. It then finds restoreStreamId
     * and selects that row, or row 0 if absent. For example, ids [5, 9, 12] with 9 give row 1, and
     * 42 or -1 give row 0. The selection is posted so it runs after the adapter change.
     */
    public final void refreshChannels(final int restoreStreamId) {
        // Sorting by name works on a copy. By number, the list is LiveState.currentStreams itself,
        // in the order it already has.
        this.channels = this.sortByName ? CollectionUtils.sortedWith(LiveState.currentStreams, new ItemComparator((byte) 11)) : LiveState.currentStreams;
        this.adapter.notifyDataSetChanged();
        final Category activeCategory = LiveState.currentCategory;
        String label;
        if (activeCategory == null || (label = activeCategory.label) == null) {
            label = this.getString(R.string.all_channels);
        }
        // Locale.ROOT keeps the upper-casing independent of the device language.
        final String up = label.toUpperCase(Locale.ROOT);
        this.breadcrumb.setText("TV  /  " + up + "  /  " + this.getString(this.sortByName ? R.string.stb_by_name : R.string.stb_by_number));
        final Iterator<ChannelInfo> iterator = this.channels.iterator();
        int idx = 0;
        while (true) {
            if (!iterator.hasNext()) {
                idx = -1;
                break;
            }
            if (iterator.next().id == restoreStreamId) {
                break;
            }
            idx++;
        }
        if (idx < 0) {
            idx = 0;
        }
        this.channelList.post(new SelectPositionRunnable(this, idx, (byte) 0));
    }

    /**
     * Fills the info box for one channel from cached programmes. On a cache miss it starts an EPG
     * fetch with a callback and still shows the channel name, with no time and no upcoming rows.
     * The current programme is the first one that isAiring at now; its title replaces the channel
     * name unless null or empty.
     */
    public final void updateNowNext(final ChannelInfo s) {
        final Iterable programs = LiveState.getCachedStreams((Channel) s);
        final String streamName = s.name;
        if (programs == null) {
            LiveState.fetchEpg((Channel) s, true, new PairedAction(this, s, (byte) 11));
        }
        final long now = System.currentTimeMillis();
        Program current = null;
        if (programs != null) {
            for (Object item : programs) {
                if (((Program) item).isAiring(now)) {
                    current = (Program) item;
                    break;
                }
            }
        }
        String title;
        if (current != null && current.title != null && current.title.length() != 0) {
            title = current.title;
        }
        else {
            title = streamName;
        }
        this.nowTitle.setText(title);
        final String header = s.number + "  " + streamName;
        String time = null;
        // Time range is only shown when a programme is airing; otherwise this entry stays null and
        // is dropped below.
        if (current != null) {
            time = CommonUtils.concat(TimeFormat.formatTime(current.start), " \u2013 ", TimeFormat.formatTime(current.end));
        }
        String desc;
        if (current == null || (desc = current.description) == null || StringUtils.isBlank(desc)) {
            desc = null;
        }
        // listOfNotNull drops the absent time or description, so "101  News" alone shows no
        // separators.
        this.nowMeta.setText(CollectionUtils.joinToString(ArrayUtils.listOfNotNull(new String[]{header, time, desc}), "   \u00b7   ", null, null, 62));
        this.upcomingContainer.removeAllViews();
        if (programs == null) {
            return;
        }
        // Keeps programmes not yet ended. If one is airing, the first kept entry is dropped and up
        // to three follow. For example, A (ended), B (airing), C, D, E, F keep B to F, drop B and
        // show C, D, E.
        final ArrayList<Program> later = new ArrayList<>();
        for (Object item : programs) {
            if (((Program) item).end > now) {
                later.add((Program) item);
            }
        }
        final List<Program> upcoming = CollectionUtils.take(CollectionUtils.drop(later, (current != null) ? 1 : 0), 3);
        for (Program next : upcoming) {
            final TextView rowTxt = new TextView(this);
            final String t = TimeFormat.formatTime(next.start);
            final String title2 = next.title;
            rowTxt.setText(t + "    " + title2);
            rowTxt.setTextColor(-2629396);
            rowTxt.setTextSize(2, 14.0F);
            rowTxt.setMaxLines(1);
            rowTxt.setPadding(0, dpToPx(3), 0, dpToPx(3));
            this.upcomingContainer.addView(rowTxt);
        }
    }

    /**
     * Side panel row: active rows get the highlight colour and the focus listener is told whether
     * the row is active. The click goes through SideRowClickListener with the activity.
     */
    public final TextView createSideRow(final CharSequence label, final boolean isActive, final Action onClick) {
        final TextView row = new TextView(this);
        row.setText(label);
        row.setTextColor(isActive ? -8403713 : -1);
        row.setTextSize(2, 15.0F);
        row.setMaxLines(1);
        row.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8));
        row.setBackground(createButtonBackground(dpToPx(8), 0));
        row.setFocusable(true);
        row.setClickable(true);
        row.setOnFocusChangeListener(new SideRowFocusListener(isActive));
        row.setOnClickListener(new SideRowClickListener(this, onClick, (byte) 9));
        return row;
    }

    @Override
    public final void onBackPressed() {
        if (this.sidePanel.getVisibility() == View.VISIBLE) {
            this.hideSidePanel();
            return;
        }
        if (!this.isTvLayout()) {
            boolean buttonFocused = false;
            for (View view : this.focusableViews) {
                if (view.hasFocus()) {
                    buttonFocused = true;
                    break;
                }
            }
            if (!buttonFocused) {
                final View first = CollectionUtils.firstOrNull(this.focusableViews);
                if (first != null && first.requestFocus()) {
                    // Clearing the time makes the next back press start a new two-press sequence
                    // instead of exiting.
                    this.lastBackPressTime = 0L;
                    return;
                }
            }
        }
        final long uptimeMillis = SystemClock.uptimeMillis();
        if (uptimeMillis - this.lastBackPressTime < 3000L) {
            super.onBackPressed();
            return;
        }
        this.lastBackPressTime = uptimeMillis;
        final String string = this.getString(R.string.press_back_exit);
        // Toast is posted to the shared main-thread handler instead of shown inline.
        MainThread.handler.post(new ToastRunnable(this, string, true, (byte) 0));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (LiveState.client == null) {
            finish();
            return;
        }
        final LinearLayout root = new LinearLayout(this);
        root.setOrientation(1);
        root.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{-15523011, -15853010}));
        root.setPadding(dpToPx(22), dpToPx(14), dpToPx(22), dpToPx(10));
        final LinearLayout header = new LinearLayout(this);
        header.setOrientation(0);
        header.setGravity(16);
        final TextView crumb = new TextView(this);
        crumb.setTextColor(-4601894);
        crumb.setTextSize(2, 15.0F);
        crumb.setLetterSpacing(0.04F);
        this.breadcrumb = crumb;
        final TextView tickerText = new TextView(this);
        tickerText.setTextSize(2, 15.0F);
        tickerText.setTypeface(Typeface.DEFAULT_BOLD);
        // TV layout: the breadcrumb takes the free width and the ticker sits right of it.
        // Otherwise the breadcrumb is capped to one line at half the screen width, and a hidden
        // separator and the ticker follow. A weighted empty view pushes the buttons right.
        if (isTvLayout()) {
            header.addView(this.breadcrumb, new LinearLayout.LayoutParams(0, -2, 1.0F));
            final LinearLayout.LayoutParams tickerLp = new LinearLayout.LayoutParams(-2, -2);
            tickerLp.rightMargin = dpToPx(10);
            header.addView(tickerText, tickerLp);
            this.crumbTicker = new ConnectionCountRow(tickerText, -4601894, null, 12);
        } else {
            this.breadcrumb.setMaxLines(1);
            this.breadcrumb.setEllipsize(TextUtils.TruncateAt.END);
            this.breadcrumb.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.5F));
            header.addView(this.breadcrumb, new LinearLayout.LayoutParams(-2, -2));
            final TextView separator = new TextView(this);
            separator.setText("  /  ");
            separator.setTextColor(-4601894);
            separator.setTextSize(2, 15.0F);
            separator.setLetterSpacing(0.04F);
            separator.setVisibility(View.GONE);
            header.addView(separator);
            header.addView(tickerText);
            header.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1.0F));
            this.crumbTicker = new ConnectionCountRow(tickerText, -4601894, separator, 8);
        }
        final ValuePair movies = new ValuePair(getString(R.string.movies_button), new StbGuideAction(this, (byte) 0));
        final ValuePair series = new ValuePair(getString(R.string.series_button), new StbGuideAction(this, (byte) 15));
        final ValuePair catchup = new ValuePair(getString(R.string.catchup_button), new StbGuideAction(this, (byte) 16));
        final ValuePair settings = new ValuePair(getString(R.string.settings_button), new StbGuideAction(this, (byte) 1));
        // Each pair is label and action, laid out left to right with an 8 dp gap.
        for (ValuePair button : ArrayUtils.listOf(new ValuePair[]{movies, series, catchup, settings})) {
            final TextView topButton = createTopButton(this, (String) button.first, (Action) button.second);
            final LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(-2, -2);
            buttonLp.leftMargin = dpToPx(8);
            header.addView(topButton, buttonLp);
        }
        // Status button is created through createTopButton, so it is in focusableViews, but it
        // starts GONE and gets its own background with a border and its own focus listener.
        final TextView status = createTopButton(this, "", new StbGuideAction(this, (byte) 2));
        status.setTextColor(-7609713);
        final StateListDrawable statusBg = new StateListDrawable();
        final GradientDrawable statusFocused = SignFormatKt.solidDrawable(-1446155);
        statusFocused.setCornerRadius(dpToPx(14));
        statusBg.addState(new int[]{android.R.attr.state_focused}, statusFocused);
        final GradientDrawable statusNormal = SignFormatKt.solidDrawable(858684722);
        statusNormal.setStroke(dpToPx(1), -10044566);
        statusNormal.setCornerRadius(dpToPx(14));
        statusBg.addState(new int[0], statusNormal);
        status.setBackground(statusBg);
        status.setOnFocusChangeListener(new ColorFocusListener((byte) 1));
        status.setVisibility(View.GONE);
        this.statusButton = status;
        final LinearLayout.LayoutParams statusLp = new LinearLayout.LayoutParams(-2, -2);
        statusLp.leftMargin = dpToPx(8);
        header.addView(status, statusLp);
        final TextView title = new TextView(this);
        title.setTextColor(-1);
        title.setTextSize(2, 18.0F);
        final Typeface bold = Typeface.DEFAULT_BOLD;
        title.setTypeface(bold);
        title.setPadding(dpToPx(18), 0, 0, 0);
        this.titleText = title;
        header.addView(title);
        root.addView(header);
        final LinearLayout body = new LinearLayout(this);
        body.setOrientation(0);
        body.setPadding(0, dpToPx(10), 0, dpToPx(10));
        final ListView list = new ListView(this);
        list.setDivider(new ColorDrawable(0));
        list.setDividerHeight(dpToPx(4));
        list.setSelector(new ColorDrawable(0));
        list.setVerticalScrollBarEnabled(false);
        // Rows cannot take focus, so D-pad moves the list selection and the selected-item
        // listener, not child views.
        list.setItemsCanFocus(false);
        this.channelList = list;
        final ChannelAdapter channelAdapter = this.adapter = new ChannelAdapter(this);
        this.channelList.setAdapter(channelAdapter);
        // Weights 1.15 to 1.0 give the list about 53% of the body width and the right column the
        // rest.
        body.addView(this.channelList, new LinearLayout.LayoutParams(0, -1, 1.15F));
        final LinearLayout rightColumn = new LinearLayout(this);
        rightColumn.setOrientation(1);
        rightColumn.setPadding(dpToPx(16), 0, 0, 0);
        final FrameLayout preview = new FrameLayout(this);
        final GradientDrawable previewBg = SignFormatKt.solidDrawable(-16777216);
        previewBg.setCornerRadius(dpToPx(10));
        previewBg.setStroke(dpToPx(1), 1090519039);
        preview.setBackground(previewBg);
        preview.setPadding(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));
        // Clipping to the outline keeps the video surface inside the rounded corners.
        preview.setClipToOutline(true);
        preview.addView(this.surfaceView = new SurfaceView(this), new FrameLayout.LayoutParams(-1, -1, 17));
        final TextView overlay = new TextView(this);
        overlay.setTextColor(-4601894);
        overlay.setTextSize(2, 14.0F);
        overlay.setGravity(17);
        this.overlayText = overlay;
        preview.addView(overlay, new FrameLayout.LayoutParams(-2, -2, 17));
        preview.setOnClickListener(new PreviewClickListener(this, (byte) 6));
        preview.setFocusable(false);
        // Height starts at 0; the runnable posted on the preview receives these params and the
        // right column to set its size after layout.
        final LinearLayout.LayoutParams previewLp = new LinearLayout.LayoutParams(-1, 0);
        preview.post(new LayoutRunnable(preview, previewLp, this, rightColumn, (byte) 2));
        rightColumn.addView(preview, previewLp);
        final LinearLayout infoBox = new LinearLayout(this);
        infoBox.setOrientation(1);
        final GradientDrawable infoBg = SignFormatKt.solidDrawable(-15456704);
        infoBg.setCornerRadius(dpToPx(10));
        infoBox.setBackground(infoBg);
        infoBox.setPadding(dpToPx(14), dpToPx(10), dpToPx(14), dpToPx(10));
        final TextView titleView = new TextView(this);
        titleView.setTextColor(-1);
        titleView.setTextSize(2, 17.0F);
        titleView.setTypeface(bold);
        titleView.setMaxLines(1);
        this.nowTitle = titleView;
        final TextView metaView = new TextView(this);
        metaView.setTextColor(-4601894);
        metaView.setTextSize(2, 13.0F);
        metaView.setMaxLines(2);
        this.nowMeta = metaView;
        final LinearLayout upcoming = new LinearLayout(this);
        upcoming.setOrientation(1);
        upcoming.setPadding(0, dpToPx(8), 0, 0);
        this.upcomingContainer = upcoming;
        infoBox.addView(this.nowTitle);
        infoBox.addView(this.nowMeta);
        infoBox.addView(this.upcomingContainer);
        final LinearLayout.LayoutParams infoLp = new LinearLayout.LayoutParams(-1, 0, 1.0F);
        infoLp.topMargin = dpToPx(10);
        rightColumn.addView(infoBox, infoLp);
        body.addView(rightColumn, new LinearLayout.LayoutParams(0, -1, 1.0F));
        root.addView(body, new LinearLayout.LayoutParams(-1, 0, 1.0F));
        final LinearLayout actionBar = new LinearLayout(this);
        actionBar.setOrientation(0);
        actionBar.setGravity(16);
        actionBar.addView(createGroupRow(this, -1754827, getString(R.string.stb_groups), new StbGuideAction(this, (byte) 3)), new LinearLayout.LayoutParams(0, -2, 1.0F));
        final LinearLayout sortRow = createGroupRow(this, -12345273, getString(R.string.stb_sort), new StbGuideAction(this, (byte) 4));
        final LinearLayout.LayoutParams sortLp = new LinearLayout.LayoutParams(0, -2, 1.0F);
        sortLp.leftMargin = dpToPx(8);
        actionBar.addView(sortRow, sortLp);
        final LinearLayout favoriteRow = createGroupRow(this, -141259, getString(R.string.stb_favorite), new StbGuideAction(this, (byte) 6));
        final LinearLayout.LayoutParams favoriteLp = new LinearLayout.LayoutParams(0, -2, 1.0F);
        favoriteLp.leftMargin = dpToPx(8);
        actionBar.addView(favoriteRow, favoriteLp);
        final LinearLayout findRow = createGroupRow(this, -14776091, getString(R.string.stb_find), new StbGuideAction(this, (byte) 12));
        final LinearLayout.LayoutParams findLp = new LinearLayout.LayoutParams(0, -2, 1.0F);
        findLp.leftMargin = dpToPx(8);
        actionBar.addView(findRow, findLp);
        root.addView(actionBar);
        final TextView hints = new TextView(this);
        hints.setTextColor(-7364424);
        hints.setTextSize(2, 12.0F);
        hints.setPadding(0, dpToPx(6), 0, 0);
        final ValuePair watchHint = new ValuePair("OK", getString(R.string.stb_watch));
        final ValuePair moveHint = new ValuePair("\u25b2\u25bc", getString(R.string.stb_move));
        final ValuePair groupsHint = new ValuePair("\u25c0", getString(R.string.stb_groups));
        KeyHints.render(hints, watchHint, moveHint, groupsHint, new ValuePair("0-9", getString(R.string.hint_dial)));
        // The key hint line is only added outside the TV layout.
        if (!isTvLayout()) {
            root.addView(hints);
        }
        final FrameLayout content = new FrameLayout(this);
        content.addView(root, new FrameLayout.LayoutParams(-1, -1));
        final LinearLayout side = new LinearLayout(this);
        side.setOrientation(1);
        side.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{-16051164, -65854920}));
        side.setPadding(dpToPx(14), dpToPx(18), dpToPx(14), dpToPx(18));
        side.setVisibility(View.GONE);
        // A clickable panel consumes taps on its own background, so they do not reach the guide
        // underneath.
        side.setClickable(true);
        this.sidePanel = side;
        final LinearLayout sideItems = new LinearLayout(this);
        sideItems.setOrientation(1);
        this.sideItemsContainer = sideItems;
        final TextView sideTitle = new TextView(this);
        sideTitle.setText(R.string.stb_groups);
        sideTitle.setTextColor(-6311740);
        sideTitle.setTextSize(2, 13.0F);
        sideTitle.setLetterSpacing(0.12F);
        sideTitle.setPadding(dpToPx(8), 0, 0, dpToPx(8));
        if (isTvLayout()) {
            final LinearLayout sideHeader = new LinearLayout(this);
            sideHeader.setOrientation(0);
            sideHeader.setGravity(16);
            sideHeader.addView(sideTitle, new LinearLayout.LayoutParams(0, -2, 1.0F));
            final ImageView close = createCloseButton(new StbGuideAction(this, (byte) 13));
            final LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams(dpToPx(34), dpToPx(34));
            closeLp.bottomMargin = dpToPx(8);
            sideHeader.addView(close, closeLp);
            this.sidePanel.addView(sideHeader);
        } else {
            this.sidePanel.addView(sideTitle);
        }
        final ScrollView sideScroll = new ScrollView(this);
        sideScroll.addView(this.sideItemsContainer);
        sideScroll.setVerticalScrollBarEnabled(false);
        this.sidePanel.addView(sideScroll);
        // Gravity 8388611 is START, so the 300 dp panel overlays the left edge of the content.
        content.addView(this.sidePanel, new FrameLayout.LayoutParams(dpToPx(300), -1, 8388611));
        setContentView(content);
        final StbGuideCallback engineCallback = new StbGuideCallback(this, (byte) 2);
        PlaybackController engine;
        // Any value other than "native" selects the legacy engine.
        if (LiveState.getPlayerEngine().equals("native")) {
            engine = new NativePlaybackEngine(this, this.surfaceView, engineCallback);
        } else {
            engine = new LegacyPlaybackEngine(this, this.surfaceView, engineCallback);
        }
        this.playerEngine = engine;
        engine.setOnStarted(new StbGuideAction(this, (byte) 14));
        this.channelList.setOnItemSelectedListener(new ItemSelectedListener(this));
        this.channelList.setOnItemClickListener(new ItemClickListener(this, (byte) 2));
        this.channelList.setOnItemLongClickListener(new ItemLongClickListener(this));
        // Scroll state starts with no known position (-1) and an empty set, both held in mutable
        // holders shared only with the ScrollListener.
        final MutableIndex lastPosition = new MutableIndex();
        lastPosition.value = -1;
        final ValueHolder requested = new ValueHolder();
        requested.value = EmptySet.value;
        this.channelList.setOnScrollListener(new ScrollListener(this, lastPosition, requested));
        // Loading text stays until refreshChannels writes the real breadcrumb.
        this.breadcrumb.setText(R.string.loading_channels);
        LiveState.loadLiveData(false, new StbGuideCallback(this, (byte) 1));
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Цифры основной клавиатуры (7–16) и numpad (144–153)
        int digit;
        if (7 <= keyCode && keyCode < 17) {
            digit = keyCode - 7;
        } else if (144 <= keyCode && keyCode < 154) {
            digit = keyCode - 144;
        } else {
            digit = -1;
        }
        if (digit >= 0) {
            // Clearing at length 5 before appending caps the number at five digits; a sixth digit
            // starts a new number, so "12345" then 6 becomes "6".
            if (this.digitBuffer.length() >= 5) {
                this.digitBuffer.setLength(0);
            }
            this.digitBuffer.append(digit);
            final TextView crumb = this.breadcrumb;
            final String full = crumb.getText().toString();
            // Everything after the last marker is the previous entry, so it is stripped before the
            // new one is added and the marker never repeats.
            final int mark = full.lastIndexOf("   ▸  ");
            final String base = mark >= 0 ? full.substring(0, mark) : full;
            final String string = this.getString(R.string.channel_entry, new Object[]{this.digitBuffer.toString()});
            crumb.setText(base + "   ▸  " + string);
            // Removing the pending reset first restarts the 1500 ms window on each digit.
            this.mainHandler.removeCallbacks(this.digitResetRunnable);
            this.mainHandler.postDelayed(this.digitResetRunnable, 1500L);
            return true;
        }
        // While the panel is open, only DPAD right is handled here, and it closes the panel.
        // Every other key keeps its default handling inside the panel.
        if (this.sidePanel.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                this.hideSidePanel();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            // Keys 82 and 176 are MENU and SETTINGS.
            case 82:
            case 176: {
                this.startActivity(new Intent(this, SettingsActivity.class));
                return true;
            }
            // Keys 84 and 186 are SEARCH and the blue programme key.
            case 84:
            case 186: {
                this.showSearchDialog();
                return true;
            }
            // DPAD_LEFT opens the groups panel only from the channel list; elsewhere it moves
            // focus as usual.
            case 21: {
                if (this.channelList.hasFocus()) {
                    this.showSidePanel();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
            // PAGE_UP and CHANNEL_UP jump ten rows back, stopping at 0; for example, row 3 becomes
            // 0.
            case 92:
            case 166: {
                int idx = this.selectedIndex - 10;
                if (idx < 0) {
                    idx = 0;
                }
                this.channelList.setSelection(idx);
                this.selectChannel(idx);
                return true;
            }
            // PAGE_DOWN and CHANNEL_DOWN jump ten rows on, stopping at the last row; for example,
            // row 95 of 100 becomes 99.
            case 93:
            case 167: {
                int idx = this.selectedIndex + 10;
                final int last = this.channels.size() - 1;
                if (idx > last) {
                    idx = last;
                }
                this.channelList.setSelection(idx);
                this.selectChannel(idx);
                return true;
            }
            // Keys 174 and 185 are BOOKMARK and the yellow programme key.
            case 174:
            case 185: {
                this.toggleFavorite();
                return true;
            }
            // Key 183, the red programme key, opens the groups panel from anywhere, unlike
            // DPAD_LEFT.
            case 183: {
                this.showSidePanel();
                return true;
            }
            // Key 184, the green programme key, flips the sort.
            case 184: {
                this.toggleSort();
                return true;
            }
            default: {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    @Override
    public final void onPause() {
        LiveState.loadListener = null;
        ObserverRegistry.observers.remove(this.favoritesListener);
        this.mainHandler.removeCallbacksAndMessages(null);
        final ConnectionCountRow crumbTicker = this.crumbTicker;
        if (crumbTicker != null) {
            crumbTicker.detach();
        }
        if (this.playingCurrent) {
            this.playerEngine.detach();
        } else {
            this.playerEngine.stop();
        }
        this.playingStreamId = -1;
        super.onPause();
    }

    @Override
    public final void onResume() {
        Prefs.saveState(PageType.LIVE, null, 0, 14);
        super.onResume();
        LiveState.loadListener = new StbGuideAction(this, (byte) 8);
        if (!LiveState.getSkin().equals("stb")) {
            this.startActivity(new Intent(this, GuideActivity.class));
            this.finish();
            return;
        }
        ActivityThemeHelper.applyTheme(this);
        ObserverRegistry.observers.add(this.favoritesListener);
        this.favoritesListener.onState(ObserverRegistry.currentStatus);
        this.mainHandler.post(this.resumeRefresh);
        final ConnectionCountRow crumbTicker = this.crumbTicker;
        if (crumbTicker != null) {
            crumbTicker.attach();
        }
        this.playingCurrent = false;
        // With channels already loaded, any playback left on from before is stopped and the list
        // is rebuilt around the last stream; on the first resume the list is empty and the load
        // callback does this instead.
        if (!this.channels.isEmpty()) {
            if (GlobalKeyHandler.active) {
                GlobalKeyHandler.active = false;
                this.playerEngine.stop();
                ((View) this.overlaySupplier.get()).setVisibility(View.VISIBLE);
            }
            this.playingStreamId = -1;
            this.refreshChannels(LiveState.getLastStream());
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Theme is applied again each time the window regains focus, in addition to onResume.
        if (hasFocus) {
            ActivityThemeHelper.applyTheme(this);
        }
    }

    /**
     * Does nothing when no row is selected. Otherwise it flips the favourite flag of the selected
     * stream in LiveState, posts a toast naming the channel and its new state, and redraws the
     * rows so their favourite marks update.
     */
    public final void toggleFavorite() {
        final List<ChannelInfo> channels = this.channels;
        final ChannelInfo sel = CollectionUtils.getOrNull(this.selectedIndex, channels);
        if (sel == null) {
            return;
        }
        final boolean added = LiveState.toggleFavorite(sel.id);
        final String string = this.getString(added ? R.string.fav_added : R.string.fav_removed, new Object[]{sel.name});
        MainThread.handler.post(new ToastRunnable(this, string, false, (byte) 0));
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The selected id is read before refreshChannels replaces channels, so the same channel stays
     * selected after reordering; with no selection, -1 is passed and row 0 is selected unless a
     * stream has id -1.
     */
    public final void toggleSort() {
        this.sortByName = !this.sortByName;
        final List<ChannelInfo> channels = this.channels;
        final ChannelInfo sel = CollectionUtils.getOrNull(this.selectedIndex, channels);
        int i = -1;
        if (sel != null) {
            i = sel.id;
        }
        this.refreshChannels(i);
    }

    public final void runPendingRefresh() {
        // Cancelling the queued copy first makes the refresh run once now instead of again later.
        this.mainHandler.removeCallbacks(this.refreshRunnable);
        this.refreshRunnable.run();
    }

    /**
     * Ignores an index outside channels. It stores the stream as LiveState's last stream, which
     * stopPlayback and onResume later restore. It marks whether the stream is the one already in
     * the preview, so onPause detaches rather than stops the engine. It then opens PlayerActivity
     * with the id under the "stream" extra.
     */
    public final void playChannel(final int selected) {
        final ChannelInfo channel = CollectionUtils.getOrNull(selected, this.channels);
        if (channel == null) {
            return;
        }
        final int id = channel.id;
        LiveState.setLastStream(id);
        this.playingCurrent = (id == this.playingStreamId);
        final Intent intent = new Intent(this, PlayerActivity.class).putExtra("stream", id);
        this.startActivity(intent);
    }
}
