/*
 * Runs one of thirteen deferred actions picked by kind, each reading its two captured values cast
 * to the types that kind expects. compute() is a single switch over those kinds. Most kinds act on
 * an activity or view and return UnitResult.INSTANCE. Kind 0 returns the gate verification result
 * and kind 10 returns the settings dialog result. Kind 6 is the longest path: it sends a "check"
 * request for a server address, turns the reply into a ServerCheck, then may probe the address
 * over https and http, and returns both outcomes as a ValuePair.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pritatro.player.R;
import com.pritatro.player.support.BlockedActivity;
import com.pritatro.player.ui.GuideActivity;
import com.pritatro.player.ui.SettingsActivity;
import com.pritatro.player.ui.StbGuideActivity;
import com.pritatro.player.vod.BrowseActivity;
import com.pritatro.player.vod.DetailActivity;
import com.pritatro.player.vod.VodPlayerActivity;

import java.lang.ref.Reference;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * Deferred actions that capture up to two values, selected by {@code kind}.
 */
public final class ActionTask2 implements StreamCallback {

    /**
     * Values 0 to 12 have their own case in compute(); any other value falls to the default case,
     * which treats the captured values as a VodPlayerActivity and a MediaItem.
     */
    public final byte kind;
    /**
     * Its type depends on kind and is cast in compute(), so pairing it with the wrong kind throws
     * ClassCastException when the task runs.
     */
    public final Object first;
    public final Object second;

    /** {@code kind = 6}: server check (captures context + server). */
    public ActionTask2(Context context, String server, LoginFieldValidator field) {
        // Fixes kind to 6, so compute() runs the server check with this context and address.
        this.kind = 6;
        this.first = context;
        this.second = server;
    }

    @Override
    public final Object compute() {
        byte kind = this.kind; UnitResult unit = UnitResult.INSTANCE;
        Object f = first; Object s = second;
        switch (kind) {
            // The verification result for the account's username and password is returned as is,
            // not the unit result.
            case 0: { BlockedActivity cur = (BlockedActivity) f; Account g = (Account) s; {
                        return GateManager.verifyGate(cur, g.username, g.password);
                    } }
            // The bitmap is loaded at the activity's heroWidth, and the same string t is passed as
            // the key alongside it.
            case 1: { String t = (String) f; BrowseActivity cur = (BrowseActivity) s; { BrowseActivity.applyHeroBitmap(cur, t, ImageLoader.loadBitmap(t, cur.heroWidth, null)); } return unit; }
            case 2: { BrowseActivity b = (BrowseActivity) f; MovieInfo ni = (MovieInfo) s; {
                        // Nothing is done for an activity that is already finishing.
                        if (b.isFinishing()) return unit;
                        b.refreshContent(false);
                        // Category rows use negative section ids: id 0 maps to -1 and id 5 maps to
                        // -6.
                        int catRow = -1 - ni.id;
                        int catIdx = -1;
                        int index = 0;
                        // catIdx stays -1 when no section carries that id.
                        for (Section section : b.adapter.sections) {
                            if (section.id == catRow) { catIdx = index; break; }
                            index++;
                        }
                        Section row = CollectionUtils.getOrNull(catIdx, b.adapter.sections);
                        if (row == null || row.items == null) return unit;
                        MovieInfo first = CollectionUtils.firstOrNull(row.items);
                        if (first == null) return unit;
                        // Posted to the rows view, so focusing the row's first item runs after the
                        // current pass that follows refreshContent.
                        b.rowsView.post(new ItemFocusRunnable(b, first, catIdx, (byte) 1));
                    } return unit; }
            case 3: { TextView frag = (TextView) f; DetailActivity cur = (DetailActivity) s; {
                        MovieInfo item = cur.item;
                        SharedPreferences prefs = ContentRepository.prefs;
                        // An item counts as in the list when the preference key
                        // "l_<provider>_<id>" exists; provider x with id 7 gives "l_x_7".
                        frag.setText(prefs.contains("l_" + item.provider + "_" + item.id) ? R.string.btn_in_list : R.string.btn_add_list);
                    } return unit; }
            case 4: { SharedPreferences sp = (SharedPreferences) f; String id = (String) s; {
                        // Clears the showing flag, then records which notice was seen and when;
                        // apply() writes in the background.
                        GateManager.noticeShowing = false;
                        sp.edit().putString("notice_key", id).putLong("notice_at", System.currentTimeMillis()).apply();
                        Reference wr = GateManager.activityRef;
                        if (wr != null) {
                            Activity current = (Activity) wr.get();
                            // The reference may have been cleared or point at a finishing
                            // activity, and in that case no follow-up NoticeTask is posted.
                            if (current != null && !current.isFinishing()) current.getWindow().getDecorView().post(new NoticeTask(current, (byte) 2));
                        }
                    } return unit; }
            // Remembers and selects the category, then reloads the guide with the current streams
            // before updating the button and closing the panel.
            case 5: { Category c = (Category) f; GuideActivity cur = (GuideActivity) s; { LiveState.rememberAndSelect(c); cur.guideView.setChannels(LiveState.currentStreams, null); cur.updateChannelsButton(); cur.hideCategoryPanel(); } return unit; }
            case 6: { Context c = (Context) f; String server = (String) s; {
        ServerCheck server_;
        // Leaving this block early with break lookup leaves server_ null, meaning the check gave
        // no usable result.
        lookup: {
            Object result;
            try {
                JSONObject request = new JSONObject().put("server", StringUtils.trim(server).toString());
                JSONObject response = GateManager.request("check", request);
                if (!AppUtils.equalsNullSafe(response.optString("status"), "success")) {
                    server_ = null;
                    break lookup;
                }
                String language = LocaleWrapper.current(c);
                String serverKind = response.optString("kind");
                // A reply without "valid" is treated as valid.
                boolean valid = response.optBoolean("valid", true);
                String provider = response.optString("provider");
                // A blank provider is stored as null, not as an empty string.
                if (StringUtils.isBlank(provider)) {
                    provider = null;
                }
                JSONObject reasons = response.optJSONObject("reason");
                String reason;
                // The reason is looked up under the current language and falls back to "en" when
                // that entry is blank; with no "reason" object it stays null.
                if (reasons != null) {
                    reason = reasons.optString(language);
                    if (StringUtils.isBlank(reason)) {
                        reason = reasons.optString("en");
                    }
                } else {
                    reason = null;
                }
                result = new ServerCheck(serverKind, provider, reason, valid);
            } catch (Throwable e) {
                result = new ResultFailure(e);
            }
            server_ = (ServerCheck) (result instanceof ResultFailure ? null : result);
        }
        Boolean reachable = null;
        // Probing happens only when the input is not a valid username and the check either failed
        // or did not reject the server; otherwise reachable stays null.
        if (!GateManager.isValidUsername(server) && (server_ == null || server_.valid)) {
            // Is anything actually serving there? Try the https and http forms of the address.
            String base = StringUtils.trimEnd(StringUtils.trim(server).toString(), '/');
            // An address without a scheme is tried as https first.
            if (!StringChecks.startsWith(base, "http://", true) && !StringChecks.startsWith(base, "https://", true)) {
                base = "https://".concat(base);
            }
            List urls = ListUtils.listOf(new String[]{base,
                    StringChecks.startsWith(base, "https://", true) ? "http://".concat(base.substring(8)) : base});
            reachable = false;
            // The LinkedHashSet drops the duplicate while keeping order, so an http base is probed
            // only once.
            Iterator iterator = CollectionUtils.toList(new LinkedHashSet<>(urls)).iterator();
            while (iterator.hasNext()) {
                String url = (String) iterator.next();
                Object probe;
                try { HttpURLConnection hc = ActivityThemeHelper.openConnection(url + "/");
                    // With 6-second timeouts and no redirect following, a redirect reply itself
                    // counts as an answer.
                    hc.setConnectTimeout(6000); hc.setReadTimeout(6000); hc.setInstanceFollowRedirects(false);
                    boolean answered;
                    // Any positive status code, including 4xx or 5xx, means something is serving
                    // there; disconnect runs even when reading the code throws.
                    try { answered = hc.getResponseCode() > 0; } finally { hc.disconnect(); }
                    probe = answered; } catch (Throwable e) { probe = new ResultFailure(e); }
                // A failed probe counts as unreachable and the loop moves on to the next
                // candidate.
                if (probe instanceof ResultFailure) probe = Boolean.FALSE;
                if ((Boolean) probe) { reachable = true; break; }
            }
        }
        // Holds the check result (null if it failed) and reachability (null if no probe ran).
        return new ValuePair(server_, reachable);
    } }
            // Runs the request on the current thread and stores its result in the shared holder
            // for the caller.
            case 7: { ValueHolder t = (ValueHolder) f; OkHttpSyncTask cur = (OkHttpSyncTask) s; { t.value = cur.execute(); } return unit; }
            // Builds the audio boost dialog by hand; openPad, a kind-9 DispatchTask, runs when the
            // dialog is dismissed.
            case 8: { SettingsActivity c = (SettingsActivity) f; ValueHolder s2 = (ValueHolder) s; { DispatchTask openPad = new DispatchTask(s2, (byte) 9); Dialog dlg = new Dialog(c); dlg.requestWindowFeature(Window.FEATURE_NO_TITLE); android.widget.LinearLayout col = new android.widget.LinearLayout(c); col.setOrientation(android.widget.LinearLayout.VERTICAL); col.setGravity(Gravity.CENTER_HORIZONTAL); int pad = AppUtils.dpToPixels(c, 32); col.setPadding(pad, AppUtils.dpToPixels(c, 24), pad, AppUtils.dpToPixels(c, 22));
        GradientDrawable bg = new GradientDrawable(); bg.setColor(0xFF16263F); bg.setCornerRadius(AppUtils.dpToPixels(c, 16)); bg.setStroke(AppUtils.dpToPixels(c, 1), 0x335AA0FF); col.setBackground(bg);
        TextView t = new TextView(c); t.setText(R.string.set_boost); t.setTextColor(0xFFFFFFFF); t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21); t.setTypeface(Typeface.DEFAULT_BOLD); t.setGravity(Gravity.CENTER); col.addView(t);
        View line = new View(c); line.setBackgroundColor(0xFF5AA0FF);
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(AppUtils.dpToPixels(c, 40), AppUtils.dpToPixels(c, 3)); lp.topMargin = AppUtils.dpToPixels(c, 10); lp.bottomMargin = AppUtils.dpToPixels(c, 14); col.addView(line, lp);
        TextView num = new TextView(c); num.setTextColor(0xFFFFFFFF); num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26); num.setTypeface(Typeface.DEFAULT_BOLD); num.setGravity(Gravity.CENTER); col.addView(num);
        TextView mean = new TextView(c); mean.setTextColor(0xFF9FB0C8); mean.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); mean.setGravity(Gravity.CENTER); col.addView(mean);
        TickSlider bar = new TickSlider(c); android.widget.LinearLayout.LayoutParams barLp = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPixels(c, 96)); barLp.topMargin = AppUtils.dpToPixels(c, 10); col.addView(bar, barLp);
        // Touch devices get a button that dismisses the dialog, and other devices get a key hint,
        // since the slider is driven by the key listener.
        if (DeviceUtils.isTouchDevice(c)) {
            TextView ok = new TextView(c); ok.setText(R.string.boost_done); ok.setTextColor(0xFFFFFFFF); ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); ok.setTypeface(Typeface.DEFAULT_BOLD); ok.setGravity(Gravity.CENTER); ok.setPadding(AppUtils.dpToPixels(c, 36), AppUtils.dpToPixels(c, 10), AppUtils.dpToPixels(c, 36), AppUtils.dpToPixels(c, 10));
            GradientDrawable pill = new GradientDrawable(); pill.setColor(0xFF5AA0FF); pill.setCornerRadius(AppUtils.dpToPixels(c, 24)); ok.setBackground(pill); ok.setOnClickListener(new DismissClick(dlg, (byte) 0));
            android.widget.LinearLayout.LayoutParams okLp = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); okLp.topMargin = AppUtils.dpToPixels(c, 12); col.addView(ok, okLp);
        } else {
            TextView hint = new TextView(c); hint.setText(R.string.boost_keys); hint.setTextColor(0xFF8EC2FF); hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13); hint.setGravity(Gravity.CENTER);
            android.widget.LinearLayout.LayoutParams hl = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); hl.topMargin = AppUtils.dpToPixels(c, 6); col.addView(hint, hl);
        }
        // The stored boost is limited to -4..4, so a stored 7 shows as 4; bindBoostLabels fills
        // the number and meaning labels for that starting value.
        bar.selected = MathUtils.clamp(MathUtils.clamp(LiveState.getAudioBoost(), -4, 4), -4, 4); bar.invalidate(); bar.listener = new SelectionListener(bar, num, c, mean); AppUtils.bindBoostLabels(bar, num, c, mean);
        dlg.setContentView(col); dlg.setOnDismissListener(new DismissAction(openPad, (byte) 0));
        dlg.setOnKeyListener(new SliderKeyListener(bar, dlg)); Window win = dlg.getWindow();
        // The width is 90% of the screen, capped at 640dp; a 1920-pixel-wide screen asks for 1728
        // pixels unless 640dp is smaller.
        if (win != null) { win.setBackgroundDrawable(new ColorDrawable(0)); int wantW = (int) (c.getResources().getDisplayMetrics().widthPixels * 0.9f); int maxW = AppUtils.dpToPixels(c, 640); win.setLayout(wantW > maxW ? maxW : wantW, ViewGroup.LayoutParams.WRAP_CONTENT); win.setDimAmount(0.75f); }
        // Focus moves to the slider so arrow keys adjust it at once.
        dlg.show(); bar.requestFocus(); return unit; } }
            // Kind 9 sets the focus_pin extra before recreate(), then runs the row action.
            case 9: { SettingsActivity cur = (SettingsActivity) f; SettingsRowLabel action = (SettingsRowLabel) s; {
        // Reopen the settings screen with the PIN row focused.
        cur.getIntent().putExtra("focus_pin", true);
        cur.recreate();
        action.invoke();
    } return unit; }
            case 10: { SettingsActivity c = (SettingsActivity) f; StatusState s2 = (StatusState) s; {
        // A kind-9 dispatcher on the activity is handed to the dialog, and the dialog's result
        // becomes this task's result.
        ActionDispatcher refresh = new ActionDispatcher(c, (byte) 9);
        String packageName = c.getPackageName();
        return SettingsDialogs.show(c, s2, packageName, refresh);
    } }
            // The now/next panel is refreshed only when the selected channel has the same id, but
            // the list is redrawn either way.
            case 11: { StbGuideActivity cur = (StbGuideActivity) f; Channel ch = (Channel) s; { Channel sel = (Channel) CollectionUtils.getOrNull(cur.selectedIndex, cur.channels); if (sel != null && sel.id == ch.id) cur.updateNowNext(ch); cur.adapter.notifyDataSetChanged(); } return unit; }
            // Runs the wrapped callback first, then reloads the channels, keeping the selected
            // channel's id, or -1 when no channel is selected.
            case 12: { StreamCallback v = (StreamCallback) f; StbGuideActivity b = (StbGuideActivity) s; { v.compute(); Channel cur = (Channel) CollectionUtils.getOrNull(b.selectedIndex, b.channels); b.refreshChannels(cur != null ? cur.id : -1); }        return unit; }
            // Resets the idle counter and starts the item from position 0.
            default: { VodPlayerActivity b = (VodPlayerActivity) f; MediaItem n = (MediaItem) s; { b.idleCounter = 0; b.startPlayback(n, 0L); } return unit; }
        }
    }

    /**
     * The caller must pass values whose types match what compute() casts to for this kind.
     */
    public ActionTask2(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
