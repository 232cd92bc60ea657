/*
 * Shows two to four live channels at once, each tile with its own player drawing into a
 * TextureView, and only the highlighted tile plays sound. onCreate builds the channel lineup
 * (launched channel, then favorites, then the channels that follow the launched one), decides the
 * tile limit, and calls layoutScreens. layoutScreens releases every player, rebuilds the rows, and
 * starts each tile through playChannel, keeping each slot's previous channel where it can. Key
 * handlers move the highlight, collect digits for direct tuning, open a channel picker on Enter
 * and a tile-count menu on long press or Menu. onStop releases the players and onRestart replays
 * the channel each tile remembers.
 */
package com.pritatro.player.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritatro.player.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityCallback;
import unnamed.AlertBuilder;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.ArithmeticProgression;
import unnamed.BufferConfig;
import unnamed.ChannelComparator;
import unnamed.ChannelInfo;
import unnamed.Checks;
import unnamed.ClickAction;
import unnamed.ClientRegistry;
import unnamed.ClippingBuilder;
import unnamed.ClippingSettings;
import unnamed.CollectionUtils;
import unnamed.ConfigApplier;
import unnamed.DefaultAllocator;
import unnamed.DeviceUtils;
import unnamed.DismissAction;
import unnamed.DrmBuilder;
import unnamed.EditorActionListener;
import unnamed.EmptyLists;
import unnamed.ErrorHandler;
import unnamed.ExtractorSettings;
import unnamed.ChannelGroup;
import unnamed.GlobalKeyHandler;
import unnamed.GuideAdapter;
import unnamed.HlsFallbackMediaSourceFactory;
import unnamed.HttpClient;
import unnamed.HttpConfig;
import unnamed.ImmutableList;
import unnamed.ItemClickListener;
import unnamed.LaunchConfig;
import unnamed.LiveState;
import unnamed.ListUtils;
import unnamed.LiveConfigBuilder;
import unnamed.LiveConfiguration;
import unnamed.LoadControlSupplier;
import unnamed.LocaleWrapper;
import unnamed.LongClickListener;
import unnamed.MainThread;
import unnamed.MathUtils;
import unnamed.MediaDetails;
import unnamed.MediaItemSource;
import unnamed.MediaItemSpec;
import unnamed.MediaSourceFactory;
import unnamed.MenuAction;
import unnamed.MenuItem;
import unnamed.MessageTask;
import unnamed.Numbers;
import unnamed.Player;
import unnamed.PlayerBuilder;
import unnamed.PlayerEventLogger;
import unnamed.PopupMenuDialog;
import unnamed.ReconnectHolder;
import unnamed.ReconnectListener;
import unnamed.RequestDetails;
import unnamed.ResultHandler;
import unnamed.SearchWatcher;
import unnamed.SettingsTask;
import unnamed.ShowListener;
import unnamed.SlotClickListener;
import unnamed.StringChecks;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.SignFormatKt;
import unnamed.ActivityThemeHelper;
import unnamed.ValueRef;
import unnamed.ValueSupplier;
import unnamed.ViewUpdater;

/**
 * Multiview: 2, 3, or 4 player tiles in a grid with focus highlight and volume follow.
 */
public final class MultiScreenActivity extends Activity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * One holder per tile in slot order, left to right and then top to bottom, so a slot number,
     * an index here and selectedIndex all refer to the same tile.
     */
    public final ArrayList<ReconnectHolder> screens = new ArrayList<>();
    public LinearLayout grid;
    /**
     * Index into screens of the highlighted tile; highlightScreen clamps it, so after a switch to
     * fewer tiles it falls back to the last tile.
     */
    public int selectedIndex;
    /**
     * Created on the first digit and then moved onto whichever tile is selected; stays null until
     * a digit is typed.
     */
    public TextView numberEntryView;
    public PopupMenuDialog popupMenu;
    /**
     * Set by onKeyLongPress so that the matching onKeyUp does not also open the picker; cleared on
     * each first key down and on every key up.
     */
    public boolean longPressHandled;
    public int screenCount = 2;
    /**
     * Upper bound for both count menus; starts at 4 and is lowered in onCreate when the launch
     * config gives a positive limit.
     */
    public int maxScreens = 4;
    /**
     * Lineup built in onCreate; layoutScreens uses it for slots that had no channel in the
     * previous layout.
     */
    public List<ChannelInfo> channelList = EmptyLists.EMPTY;
    /**
     * Digits typed for direct tuning, never more than five, so the parsed number always fits in an
     * int.
     */
    public final StringBuilder digitBuffer = new StringBuilder();

    public static List<ChannelInfo> getChannels() {
        // Prefers the visible subset of streams and falls back to the full list only when that
        // subset is empty, so filtering never leaves the tiles without channels when streams
        // exist.
        List<ChannelInfo> visible = (List<ChannelInfo>) LiveState.visibleStreams;
        return visible.isEmpty() ? (List<ChannelInfo>) LiveState.streams : visible;
    }

    public static final void filterChannels(ValueRef resultRef, ArrayList<ChannelInfo> defaults, List<ChannelInfo> all,
                                            GuideAdapter adapter, String query) {
        // A blank query leaves the caller's default list as the result, unfiltered and uncapped;
        // only a real query filters, sorts and caps.
        List<ChannelInfo> result = defaults;
        // Trimming plus a ROOT-locale lowercase makes matching independent of the device language
        // and of surrounding spaces.
        String needle = StringUtils.trim(query).toString().toLowerCase(Locale.ROOT);
        if (needle.length() != 0) {
            // Match the channel number by prefix or the name anywhere.
            ArrayList<ChannelInfo> matches = new ArrayList<>();
            for (ChannelInfo channel : all) {
                // Example: query "1" matches channel numbers 1, 12 and 105 by prefix, and query
                // "news" matches any name containing it, because both the name and the needle are
                // lowercased.
                if (StringChecks.startsWith(String.valueOf(channel.number), needle, false)
                        || StringUtils.contains(channel.name.toLowerCase(Locale.ROOT), needle)) {
                    matches.add(channel);
                }
            }
            // Matches are sorted by two comparator keys in turn and cut to the first 200, which
            // bounds the adapter size for short queries that match almost everything.
            result = CollectionUtils.take(CollectionUtils.sortedWith(matches,
                    UiUtils.compareBy(new ChannelComparator((byte) 7), new ChannelComparator((byte) 8))), 200);
        }
        // The result is stored before the adapter is refilled, in the same order as the labels, so
        // a row position can be used as an index into resultRef.items.
        resultRef.items = result;
        adapter.clear();
        ArrayList<String> labels = new ArrayList<>();
        for (ChannelInfo channel : result) {
            // Non-favorites get five spaces, roughly the width of the star and its two spaces, so
            // channel numbers line up in the list.
            String prefix = LiveState.isFavorite(channel.id) ? "\u2605  " : "     ";
            labels.add(prefix + channel.number + "   " + channel.title);
        }
        adapter.addAll(labels);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        grid = new LinearLayout(this);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setBackgroundColor(0xFF000000);

        FrameLayout root = new FrameLayout(this);
        root.addView(grid, new FrameLayout.LayoutParams(-1, -1));
        // Only touch devices get the on-screen count pill and back button; remote users reach the
        // same count choice through the Menu key or a long press.
        if (DeviceUtils.isTouchDevice(this)) {
            LinearLayout countBar = new LinearLayout(this);
            countBar.setOrientation(LinearLayout.HORIZONTAL);
            countBar.setPadding(dp(8), dp(8), dp(8), dp(8));
            final String countLabelText = getString(R.string.multi_count);
            // Names this activity's pickCount method so that tapping the count pill can open the
            // tile-count dialog.
            ActivityCallback pickCountRef = new ActivityCallback(0, this, MultiScreenActivity.class, "pickCount", "pickCount()V");

            TextView countLabel = new TextView(this);
            countLabel.setText(countLabelText);
            countLabel.setTextColor(Color.WHITE);
            countLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            countLabel.setPadding(dp(12), dp(6), dp(12), dp(6));
            GradientDrawable cpill = new GradientDrawable();
            cpill.setCornerRadius(dp(16));
            cpill.setColor(0xB3101820);
            countLabel.setBackground(cpill);
            countLabel.setOnClickListener(new ClickAction(pickCountRef, (byte) 2));
            countBar.addView(countLabel);

            // Wrap-content size pinned to the top-end corner, so the pill floats over the grid
            // without resizing it.
            FrameLayout.LayoutParams barLp = new FrameLayout.LayoutParams(
                    -2, -2, Gravity.END | Gravity.TOP);
            root.addView(countBar, barLp);

            ImageView tvBack = new ImageView(this);
            tvBack.setImageResource(R.drawable.ic_back);
            tvBack.setBackground(getDrawable(R.drawable.touch_button_bg));
            tvBack.setPadding(dp(8), dp(8), dp(8), dp(8));
            tvBack.setContentDescription(getString(R.string.cd_back));
            tvBack.setOnClickListener(new ClickAction(this, (byte) 3));
            FrameLayout.LayoutParams tvBackLp = new FrameLayout.LayoutParams(
                    dp(36), dp(36), Gravity.START | Gravity.TOP);
            tvBackLp.setMargins(dp(10), dp(8), 0, 0);
            root.addView(tvBack, tvBackLp);
        }
        setContentView(root);

        // Id of the channel the activity was launched with; -1 when the extra is absent, and then
        // startIdx below stays 0.
        int favStart = getIntent().getIntExtra("stream", -1);
        ArrayList<ChannelInfo> picked = new ArrayList<>();
        // The launched channel takes the first slot, so it lands on the tile that is highlighted
        // first.
        for (ChannelInfo c : getChannels()) if (c.id == favStart) { picked.add(c); break; }
        // Then the favorites that are not already picked.
        ArrayList<ChannelInfo> favorites = new ArrayList<>();
        // Favorites come from the full stream list, not the visible subset, and the check skips
        // any favorite that is already picked.
        for (ChannelInfo c : (List<ChannelInfo>) LiveState.streams) {
            if (!LiveState.isFavorite(c.id)) continue;
            boolean present = false;
            for (ChannelInfo p : picked) if (p.id == c.id) { present = true; break; }
            if (!present) favorites.add(c);
        }
        picked.addAll(favorites);
        // Falls back to 0 when the launched id is not in getChannels, so filling then starts just
        // after the first channel.
        int startIdx = 0;
        List<ChannelInfo> streams = getChannels();
        for (int i = 0; i < streams.size(); i++)
            if (streams.get(i).id == favStart) { startIdx = i; break; }
        // Fill with the channels that follow the launched one in the list.
        for (int step = 1; step < 5; step++) {
            List<ChannelInfo> guide = getChannels();
            int gi = (startIdx + step) % Math.max(1, getChannels().size());
            ChannelInfo ch = CollectionUtils.getOrNull(gi, guide);
            if (ch == null) continue;
            boolean present = false;
            for (ChannelInfo p : picked) if (p.id == ch.id) { present = true; break; }
            if (!present) picked.add(ch);
        }
        // The lineup can hold more channels than there are tiles; layoutScreens reads only as many
        // slots as it builds.
        channelList = picked;

        ApiClient api = LiveState.client;
        // With no positive limit and no API client, two tiles are laid out at once; with a client,
        // no layoutScreens call happens here, so the grid stays empty until the async result is
        // handled.
        int allowed = LaunchConfig.screenLimit;
        // A positive limit from the launch config caps the screen count; otherwise ask the server.
        if (allowed > 0) {
            // The limit is clamped to 1 to 4. A limit of 1 means the activity cannot show two
            // tiles, so it posts a message, finishes, and returns before any layout.
            maxScreens = MathUtils.clamp(allowed, 1, 4);
            if (maxScreens < 2) {
                String msg = getString(R.string.multi_not_allowed);
                MainThread.handler.post(new MessageTask(this, msg, true, (byte) 0));
                finish();
                return;
            }
            // Always starts at two tiles here, because maxScreens is at least 2 once this line is
            // reached.
            layoutScreens(Math.min(2, maxScreens));
        } else if (api == null) layoutScreens(2);
        else MainThread.runAsync(new ValueSupplier(api, (byte) 1), new ResultHandler(this, (byte) 8));
    }

    public final void appendDigit(int value) {
        StringBuilder digitBuffer = this.digitBuffer;
        // A full buffer is cleared before the new digit is appended, so typing 123456 leaves just
        // "6" instead of growing past five digits.
        if (digitBuffer.length() >= 5) digitBuffer.setLength(0);
        digitBuffer.append(value);
        ReconnectHolder holder = CollectionUtils.getOrNull(selectedIndex, screens);
        // With no tile at selectedIndex, the digit stays in the buffer but no overlay is shown.
        if (holder == null) return;
        TextView entryView = numberEntryView;
        if (entryView == null) {
            entryView = new TextView(this);
            entryView.setTextColor(0xFFFFFFFF);
            entryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            entryView.setShadowLayer(6f, 0f, 2f, 0xFF000000);
            entryView.setPadding(dp(14), dp(8), dp(14), dp(8));
            GradientDrawable pill = new GradientDrawable();
            pill.setCornerRadius(dp(10));
            pill.setColor(0xB3101820);
            entryView.setBackground(pill);
            numberEntryView = entryView;
        }
        // A view can have only one parent, so the overlay is detached from its previous tile
        // before it is added to the selected tile, since the selection may have moved between
        // digits.
        ViewParent vp = entryView.getParent();
        ViewGroup parentGroup = vp instanceof ViewGroup ? (ViewGroup) vp : null;
        if (parentGroup != null) parentGroup.removeView(entryView);
        holder.container.addView(entryView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        entryView.setText(getString(R.string.channel_entry, digitBuffer.toString()));
        // The pending hideNumberTask is removed and posted again, so it runs only 1800 ms after
        // the latest digit.
        grid.removeCallbacks(hideNumberTask);
        grid.postDelayed(hideNumberTask, 1800L);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The base context is wrapped before anything uses it, so resources and strings come from
        // the wrapped context.
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    public final void layoutScreens(int count) {
        // Channels are captured by slot before releasePlayers and the clear erase the tiles, so a
        // relayout keeps what each tile was showing.
        List<ChannelInfo> previous = new ArrayList<>();
        for (ReconnectHolder h : screens) previous.add(h.channel);
        releasePlayers();
        screens.clear();
        grid.removeAllViews();
        screenCount = count;

        // Row plans: 2 tiles gives one row of 2, 3 gives rows of 2 and 1, and any other count
        // gives two rows of 2.
        List<Integer> rows;
        if (count == 2) {
            rows = MathUtils.listOf(2);
        } else if (count == 3) {
            rows = ListUtils.listOf(new Integer[]{2, 1});
        } else {
            rows = ListUtils.listOf(new Integer[]{2, 2});
        }
        grid.setGravity(Gravity.CENTER);

        // Cap tile width so two side-by-side tiles read as a video wall, not oversized panels.
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int screenH = getResources().getDisplayMetrics().heightPixels;
        int maxTileW = screenW / 2;
        // Example on 1920x1080 with two rows: maxTileW is 960, 1080 / 2 * 16 / 9 is 960, so tiles
        // are 960x540. With one row, 1080 * 16 / 9 is 1920, so the half-width cap gives 960
        // instead.
        int tileW = Math.min(maxTileW, screenH / rows.size() * 16 / 9);
        int tileH = tileW * 9 / 16;

        int slot = 0;
        for (int perRow : rows) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            // Each row is as tall as one tile and spans the width; centered gravity leaves even
            // margins on either side of its tiles.
            grid.addView(row, new LinearLayout.LayoutParams(-1, tileH));
            for (int c = 0; c < perRow; c++, slot++) {
                FrameLayout container = new FrameLayout(this);
                container.setPadding(dp(2), dp(2), dp(2), dp(2));

                TextureView texture = new TextureView(this);
                // Not opaque: a tile with no picture shows the black grid, so its label reads.
                texture.setOpaque(false);
                container.addView(texture, new FrameLayout.LayoutParams(-1, -1));

                TextView label = new TextView(this);
                label.setTextColor(0xFFFFFFFF);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // The slot number is copied into a final local so each listener keeps its own slot
                // after the loop moves on.
                final int slotIndex = slot;
                label.setShadowLayer(4f, 0f, 1f, 0xFF000000);
                label.setPadding(dp(10), dp(6), dp(10), dp(6));
                container.addView(label, new FrameLayout.LayoutParams(
                        -2, -2, Gravity.TOP | Gravity.START));

                View border = new View(this);
                // The border has color 0 as its fill and only a 3 dp semi-transparent green
                // stroke; it stays hidden until highlightScreen picks this tile.
                GradientDrawable b = SignFormatKt.solidDrawable(0);
                b.setStroke(dp(3), 0x8C4CD964);
                border.setBackground(b);
                border.setVisibility(View.GONE);
                container.addView(border, new FrameLayout.LayoutParams(-1, -1));

                if (DeviceUtils.isTouchDevice(this)) {
                    container.setOnClickListener(new SlotClickListener(this, slotIndex, (byte) 1));
                    container.setOnLongClickListener(new LongClickListener(this, slotIndex));
                } else {
                    // On non-touch devices the tiles take no focus, so D-pad keys reach onKeyDown
                    // and move the highlight instead of moving view focus.
                    container.setFocusable(false);
                    container.setClickable(false);
                }
                ReconnectHolder holder = new ReconnectHolder(container, texture, label, border);
                row.addView(container, new LinearLayout.LayoutParams(tileW, -1));
                // The holder is added to screens before playChannel, so screens.indexOf there
                // finds the right slot for the volume choice.
                screens.add(holder);
                // Example: going from 4 tiles to 2 keeps the first two channels; going from 2 to 3
                // keeps two and fills the third slot from channelList.
                ChannelInfo ch = CollectionUtils.getOrNull(slot, previous);
                if (ch == null) {
                    // Fall back to the launch selection, then the channel list.
                    ch = CollectionUtils.getOrNull(slot, channelList);
                    if (ch == null) ch = CollectionUtils.getOrNull(slot, getChannels());
                }
                if (ch != null) playChannel(holder, ch);
            }
        }
        // The usage hint sits below the single row only in the two-tile layout, with larger text
        // for remote use.
        if (count == 2) {
            TextView hint = new TextView(this);
            hint.setText(DeviceUtils.isTouchDevice(this) ? R.string.multi_hint_touch : R.string.multi_hint_remote);
            hint.setTextColor(0xFFB9C7DA);
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, DeviceUtils.isTouchDevice(this) ? 13 : 17);
            hint.setGravity(Gravity.CENTER);
            hint.setPadding(dp(24), dp(18), dp(24), 0);
            grid.addView(hint, new LinearLayout.LayoutParams(-1, -2));
        }
        // Reapplies the highlight so the kept selection gets its border and sound on the new
        // tiles, clamped in case the count dropped.
        highlightScreen(MathUtils.clamp(selectedIndex, 0, screens.size() - 1));
    }

    public final void highlightScreen(int index) {
        // With no tiles there is nothing to highlight, and clamping to a range ending at -1 is
        // never reached.
        if (screens.isEmpty()) return;
        selectedIndex = MathUtils.clamp(index, 0, screens.size() - 1);
        int i = 0;
        for (ReconnectHolder h : screens) {
            h.border.setVisibility(i == selectedIndex ? View.VISIBLE : View.GONE);
            // Only the selected tile has volume 1, so exactly one tile is audible at a time.
            if (h.player != null) h.player.setVolume(i == selectedIndex ? 1f : 0f);
            h.label.setAlpha(i == selectedIndex ? 1f : 0.65f);
            i++;
        }
    }

    public final int dp(int v) {
        // Converts density-independent pixels into whole pixels for this display; the fraction is
        // dropped by the cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The shared key handler gets each key first; the activity's own key methods run only when
        // it does not consume the event.
        return GlobalKeyHandler.handleKey(this, event) || super.dispatchKeyEvent(event);
    }

    /** Moves the highlight within the two-column grid. */
    public final void moveSelection(int dx, int dy) {
        // Tiles are treated as a two-column grid. Example with 3 tiles: from index 0 moving down
        // gives row 1, rowStart 2, target 2; moving right from 2 gives 3, which is past the last
        // index, so it stays at 2.
        int selected = this.selectedIndex;
        int column = selected % 2;
        int row = selected / 2 + dy;
        // The row is clamped to the last row, (size - 1) / 2, and shifted left by one to double it
        // into that row's first index.
        int rowStart = MathUtils.clamp(row, 0, (screens.size() - 1) / 2) << 1;
        int target = MathUtils.clamp(column + dx, 0, 1) + rowStart;
        int last = screens.size() - 1;
        highlightScreen(target > last ? last : target);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            moveSelection(-1, 0);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            moveSelection(1, 0);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            moveSelection(0, -1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            moveSelection(0, 1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            pickCount();
            return true;
        }
        // Key codes 7 to 16 are KEYCODE_0 to KEYCODE_9 and 144 to 153 are KEYCODE_NUMPAD_0 to
        // KEYCODE_NUMPAD_9, so subtracting the first code gives the digit.
        if (keyCode >= 7 && keyCode <= 16) {
            appendDigit(keyCode - 7);
            return true;
        }
        if (keyCode >= 144 && keyCode <= 153) {
            appendDigit(keyCode - 144);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            // Tracking starts only on the first down, so the framework can report a long press;
            // the short-press action waits for onKeyUp.
            if (event.getRepeatCount() == 0) {
                event.startTracking();
                longPressHandled = false;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Only center and Enter open the menu on long press; Numpad Enter still gets a normal
        // short press on key up.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            longPressHandled = true;
            PopupMenuDialog menu = popupMenu;
            // A long press while the menu is open does nothing, so no second menu stacks on top of
            // it.
            if (menu != null && menu.isShowing()) return true;
            List<MenuItem> items = new ArrayList<>();
            // Lists every count from 2 to maxScreens except the current one. Example: maxScreens 4
            // and screenCount 3 give entries for 2 and 4.
            for (int count = 2; count <= maxScreens; count++) {
                if (count == screenCount) {
                    if (count == maxScreens) break;
                    continue;
                }
                final int target = count;
                String title = getString(R.string.multi_screens_n, target);
                MenuAction action = new MenuAction(this, target, (byte) 2);
                items.add(new MenuItem(R.drawable.ic_multiscreen, title, null, action, 4));
                if (count == maxScreens) break;
            }
            PopupMenuDialog dlg = new PopupMenuDialog(this, items, new DismissAction(this, (byte) 6));
            dlg.show();
            popupMenu = dlg;
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            // A press that became a long press, or was canceled, does nothing on release;
            // otherwise typed digits tune the selected tile, and with no digits the picker opens.
            if (!longPressHandled && !event.isCanceled()) {
                if (digitBuffer.length() > 0) commitDigits();
                else showChannelPicker();
            }
            longPressHandled = false;
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public final void commitDigits() {
        // The hide timer is cancelled and the overlay removed here, so it does not linger after
        // the number has been used.
        grid.removeCallbacks(hideNumberTask);
        String raw = digitBuffer.toString();
        Integer num = Numbers.toIntOrNull(raw);
        digitBuffer.setLength(0);
        if (numberEntryView != null) {
            ViewParent vp = numberEntryView.getParent();
            ViewGroup parentGroup = vp instanceof ViewGroup ? (ViewGroup) vp : null;
            if (parentGroup != null) parentGroup.removeView(numberEntryView);
        }
        // An empty buffer parses to null, so nothing changes.
        if (num == null) return;

        ChannelInfo target = null;
        // Numbers are looked up in the full stream list, not the visible subset, and the first
        // channel with that number wins.
        for (ChannelInfo c : (List<ChannelInfo>) LiveState.streams) {
            if (c.number == num) {
                target = c;
                break;
            }
        }
        if (target == null) {
            String msg = getString(R.string.multi_no_channel, num);
            MainThread.handler.post(new MessageTask(this, msg, false, (byte) 0));
            return;
        }
        ReconnectHolder holder = CollectionUtils.getOrNull(selectedIndex, screens);
        if (holder != null) playChannel(holder, target);
    }

    /**
     * A single instance is kept so removeCallbacks in appendDigit and commitDigits cancels the
     * same Runnable that was posted.
     */
    public final ConfigApplier hideNumberTask = new ConfigApplier(this, (byte) 17);

    public final void showChannelPicker() {
        List<ChannelInfo> favs = new ArrayList<>();
        // Favorites come first from the full list, then the non-favorites from getChannels, so the
        // unfiltered picker opens with favorites at the top.
        for (ChannelInfo c : (List<ChannelInfo>) LiveState.streams) if (LiveState.isFavorite(c.id)) favs.add(c);
        List<ChannelInfo> all = new ArrayList<>();
        for (ChannelInfo c : getChannels()) if (!LiveState.isFavorite(c.id)) all.add(c);
        ArrayList<ChannelInfo> entries = CollectionUtils.plus(favs, all);
        ValueRef entriesRef = new ValueRef();
        entriesRef.items = entries;
        Dialog dialog = new Dialog(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(16), dp(14), dp(16), dp(10));
        GradientDrawable rootBg = new GradientDrawable();
        rootBg.setCornerRadius(dp(14));
        rootBg.setColor(0xF2101820);
        root.setBackground(rootBg);

        TextView title = new TextView(this);
        title.setText(R.string.multi_pick);
        title.setTextColor(0xFF9FB0C4);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        title.setPadding(dp(4), 0, 0, dp(8));
        root.addView(title);

        EditText searchView = new EditText(this);
        searchView.setHint(R.string.multi_search_hint);
        searchView.setHintTextColor(0x80FFFFFF);
        searchView.setTextColor(0xFFFFFFFF);
        searchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        searchView.setSingleLine(true);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        GradientDrawable searchBg = new GradientDrawable();
        searchBg.setCornerRadius(dp(8));
        searchBg.setColor(0x26FFFFFF);
        searchView.setBackground(searchBg);
        searchView.setPadding(dp(12), dp(8), dp(12), dp(8));
        root.addView(searchView);

        List<String> labels = new ArrayList<>();
        GuideAdapter adapter = new GuideAdapter(this, android.R.layout.simple_list_item_1, labels);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        GradientDrawable sel = new GradientDrawable();
        sel.setCornerRadius(dp(8));
        sel.setColor(0xFF1E6BD6);
        list.setSelector(sel);
        list.setDividerHeight(0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, dp(300));
        lp.topMargin = dp(8);
        root.addView(list, lp);

        // An empty query shows entries unchanged; later searches run against the full stream list,
        // so they can find channels outside the visible subset.
        filterChannels(entriesRef, entries, (List<ChannelInfo>) LiveState.streams, adapter, "");
        searchView.addTextChangedListener(new SearchWatcher(entriesRef, entries, (List<ChannelInfo>) LiveState.streams, adapter));
        searchView.setOnEditorActionListener(new EditorActionListener(this, list));
        list.setOnItemClickListener(new ItemClickListener(dialog, entriesRef, this));

        dialog.setContentView(root);
        Window win = dialog.getWindow();
        if (win != null) {
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A transparent window background lets the rounded root background show, and the width
            // is fixed at 420 dp.
            win.setLayout(dp(420), -2);
        }
        dialog.setOnShowListener(new ShowListener(this, searchView, list));
        dialog.show();
    }

    public final void pickCount() {
        // Choices run from 2 up in steps of 1, bounded by maxScreens.
        List<Integer> values = CollectionUtils.toList(new ArithmeticProgression(2, maxScreens, 1));
        AlertBuilder b = new AlertBuilder(this);
        b.setTitle(R.string.multi_count);
        List<String> labels = new ArrayList<>();
        for (int n : values) labels.add(getString(R.string.multi_count_n, n));
        // indexOf gives -1 when the current count is not among the choices.
        int checked = values.indexOf(screenCount);
        ViewUpdater listener = new ViewUpdater(this, values, (byte) 1);
        b.items = labels;
        b.checkedItem = checked;
        b.listener = listener;
        b.setNegativeButton(R.string.cancel, new SettingsTask((byte) 4));
        b.show();
    }

    public final void releasePlayers() {
        for (ReconnectHolder h : screens) {
            if (h.player != null) h.player.release();
            // Holders keep their channel, so onRestart can restart the same streams after onStop
            // released the players.
            h.player = null;
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        for (ReconnectHolder h : screens) {
            // Each tile that had a channel gets a fresh player, since onStop released the old
            // ones.
            if (h.channel != null) playChannel(h, h.channel);
        }
        highlightScreen(selectedIndex);
    }

    @Override
    public final void onStop() {
        releasePlayers();
        super.onStop();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen is reapplied whenever the window regains focus, for example after a dialog
        // closes.
        if (hasFocus) ActivityThemeHelper.applyFullscreen(this);
    }

    public final void playChannel(ReconnectHolder holder, ChannelInfo channel) {
        // The tile's old player is released first, so a tile never runs two players.
        if (holder.player != null) holder.player.release();
        holder.player = null;
        holder.channel = channel;
        holder.label.setText(channel.number + "  " + channel.title);
        String streamUrl = LiveState.getStreamTitle(channel.id);
        // Channel and label are set before the URL lookup, so a channel without a URL still shows
        // its label and is kept for relayouts, but the tile gets no player.
        if (streamUrl == null) return;

        HttpConfig httpConfig = new HttpConfig((HttpClient) ClientRegistry.INSTANCE.get());
        httpConfig.userAgent = "TVPlayer/0.1 (Linux; Android)";
        ExtractorSettings extractors = new ExtractorSettings();
        extractors.configure();
        // Low buffer limits so several tiles can play at once.
        // These checks cover the values passed to BufferConfig below: 1000 ms to start and 2000 ms
        // after a rebuffer, both no more than the 6000 ms minimum, which is no more than the 15000
        // ms maximum. Changing one number means changing it in both places.
        BufferConfig.checkAtLeast(1000, 0, "bufferForPlaybackMs", "0");
        BufferConfig.checkAtLeast(2000, 0, "bufferForPlaybackAfterRebufferMs", "0");
        BufferConfig.checkAtLeast(6000, 1000, "minBufferMs", "bufferForPlaybackMs");
        BufferConfig.checkAtLeast(6000, 2000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        BufferConfig.checkAtLeast(15000, 6000, "maxBufferMs", "minBufferMs");
        // Constructor order is min 6000, max 15000, start 1000 and rebuffer 2000, the values the
        // checks above cover.
        BufferConfig lowBuffer = new BufferConfig(
                new DefaultAllocator((byte) 2), 6000, 15000, 1000, 2000, 8388608);

        PlayerBuilder builder = new PlayerBuilder(this, new ErrorHandler(this, (byte) 14));
        builder.setMediaSourceFactory(new HlsFallbackMediaSourceFactory(
                new MediaSourceFactory(httpConfig, extractors), httpConfig));
        // The builder must not be built yet when the load control is set.
        Checks.checkState(!builder.built);
        builder.loadControlSupplier = new LoadControlSupplier(lowBuffer, (byte) 4);
        Player player = builder.build();
        holder.player = player;
        player.addListener(new PlayerEventLogger());

        // Attach the tile's TextureView as the video output.
        TextureView texture = holder.texture;
        // Any previous surface hookup is removed before the tile's TextureView is taken over, and
        // the player's surface listener is installed on it.
        player.checkThread();
        player.removeSurfaceCallbacks();
        player.textureView = texture;
        if (texture.getSurfaceTextureListener() != null) {
            MathUtils.logWarning("ExoPlayerImpl", "Replacing existing SurfaceTextureListener.");
        }
        texture.setSurfaceTextureListener(player.surfaceListener);
        SurfaceTexture surfaceTexture = texture.isAvailable() ? texture.getSurfaceTexture() : null;
        // Before the TextureView has a surface, the output is cleared and its size set to 0x0;
        // otherwise a Surface is made over the existing texture and kept as the player's owned
        // surface at the view's current size.
        if (surfaceTexture == null) {
            player.setVideoOutput(null);
            player.updateSurfaceSize(0, 0);
        } else {
            Surface surface = new Surface(surfaceTexture);
            player.setVideoOutput(surface);
            player.ownedSurface = surface;
            player.updateSurfaceSize(texture.getWidth(), texture.getHeight());
        }
        // Volume follows the same rule as highlightScreen, so a channel change on an unselected
        // tile stays muted.
        player.setVolume(screens.indexOf(holder) == selectedIndex ? 1f : 0f);
        player.listeners.add(new ReconnectListener(holder, channel, this, player));

        ClippingBuilder clipping = new ClippingBuilder();
        new DrmBuilder();
        List streamKeys = Collections.EMPTY_LIST;
        ImmutableList emptySequence = ImmutableList.EMPTY;
        ChannelGroup subtitles = ChannelGroup.EMPTY;
        LiveConfigBuilder live = new LiveConfigBuilder();
        RequestDetails requestDetails = RequestDetails.EMPTY;
        Uri uri = Uri.parse(streamUrl);
        // The HLS MIME type is set only when the URL ends in .m3u8; otherwise it is null.
        String mimeType = streamUrl.endsWith(".m3u8") ? "application/x-mpegURL" : null;
        MediaItemSpec item = uri != null
                ? new MediaItemSpec(uri, mimeType, null, streamKeys, subtitles, -9223372036854775807L)
                : null;
        player.setMediaItem(new MediaItemSource("", new ClippingSettings(clipping), item,
                new LiveConfiguration(live), MediaDetails.EMPTY, requestDetails));
        // Play-when-ready is set before prepare, so playback starts as soon as the first 1000 ms
        // are buffered.
        player.setPlayWhenReady(true);
        player.prepare();
    }
}
