/*
 * Builds the blocked screen in code and refreshes it on every resume. onCreate lays out a title, a
 * reason line, a retry button, an optional change-account button and a status line, and stores the
 * reason and status views in fields. onResume then fills the reason from GateManager and calls
 * loadAccount. loadAccount starts an async AccountLoadTask for the stored account, and its loading
 * flag stops a second load from starting while one is flagged. Gaining window focus hides the
 * system UI again.
 */
package com.pritatro.player.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatro.player.R;

import unnamed.AccountStore;
import unnamed.ActionClickHandler;
import unnamed.AccountLoadTask;
import unnamed.ActivityThemeHelper;
import unnamed.Account;
import unnamed.AppUtils;
import unnamed.ClickHandler;
import unnamed.GateManager;
import unnamed.LocaleWrapper;
import unnamed.MainThread;
import unnamed.ResultHandler;
import unnamed.SignFormatKt;
import unnamed.StreamCallback;

/** Shown while playback is blocked. Offers a re-check and, unless the whole
 *  device is blocked, a change of account. Back leaves the app. */
public final class BlockedActivity extends Activity {

    /**
     * Assigned in onCreate; onResume calls throwUninitialized if it is still null.
     */
    public TextView reasonView;
    /**
     * Carries the loading text while an account load runs; loadAccount requires it to be assigned.
     */
    public TextView statusView;
    /**
     * Set to true just before the async load starts and never cleared in this class, so later
     * loadAccount calls return at once while it stays true.
     */
    public boolean loading;

    /**
     * Static helper that takes the activity only for dp: a solid fill from SignFormatKt, a dp(24)
     * corner radius and a dp(2) stroke in the given color.
     */
    public static GradientDrawable makeBorder(BlockedActivity activity, int fill, int stroke) {
        GradientDrawable gradientDrawable = SignFormatKt.solidDrawable(fill);
        gradientDrawable.setCornerRadius(activity.dp(24));
        gradientDrawable.setStroke(activity.dp(2), stroke);
        return gradientDrawable;
    }

    /**
     * Converts through TypedValue.applyDimension with this activity's display metrics and
     * truncates the float result to int, dropping fractional pixels.
     */
    public int dp(int value) {
        return (int) TypedValue.applyDimension(1, value, getResources().getDisplayMetrics());
    }

    /**
     * Strings and resources then resolve through the context returned by LocaleWrapper.wrap, not
     * the raw base context.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    /** Flat text button; white when focused or pressed. */
    public TextView makeButton(boolean primary, int layoutRes, StreamCallback onClick) {
        TextView textView = new TextView(this);
        // setText(int) takes a string resource id, so layoutRes must be one.
        textView.setText(layoutRes);
        // Both focusable and clickable, so the button can be reached by key navigation and can
        // take the initial focus that onCreate requests.
        textView.setFocusable(true);
        textView.setClickable(true);
        textView.setGravity(17);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(2, 17.0f);
        textView.setMinWidth(dp(150));
        textView.setPadding(dp(24), dp(10), dp(24), dp(10));
        // StateListDrawable uses the first entry that matches, so the empty state set must come
        // last as the fallback.
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{16842908}, makeBorder(this, -1, -1));
        bg.addState(new int[]{16842919}, makeBorder(this, -1, -1));
        // At rest, a primary button uses one color for both fill and stroke; any other button gets
        // fill 0 and a separate stroke color.
        bg.addState(new int[0], primary ? makeBorder(this, -10837761, -10837761) :
                makeBorder(this, 0, 1723451354));
        textView.setBackground(bg);
        // Text colors follow the same state order as the background, and the last entry is the
        // default.
        textView.setTextColor(new ColorStateList(new int[][]{new int[]{16842908}, new int[]{16842919}, new int[0]}, new int[]{-15853010, -15853010, -1}));
        // The click goes through ClickHandler, which wraps onClick.
        textView.setOnClickListener(new ClickHandler(onClick, (byte) 0));
        return textView;
    }

    /** Loads the stored account once, if there is one. */
    public void loadAccount() {
        Account account;
        // Returns without doing anything when a load is already flagged or AccountStore.load
        // returns null, so with no stored account the status line stays as it is.
        if (this.loading || (account = AccountStore.load(this)) == null) return;
        // The flag is set before the async work starts, so a second onResume during the load
        // starts nothing.
        this.loading = true;
        TextView textView = this.statusView;
        if (textView != null) {
            textView.setText(R.string.acct_loading);
            // MainThread.runAsync runs AccountLoadTask for this account and hands its result to
            // ResultHandler; both receive this activity.
            MainThread.runAsync(new AccountLoadTask(this, account, (byte) 0), new ResultHandler(this, (byte) 0));
            return;
        }
        // Reached only if onCreate has not yet assigned statusView; the throw null that follows
        // stops the method even if throwUninitialized returns.
        AppUtils.throwUninitialized("status");
        throw null;
    }

    @Override
    public void onBackPressed() {
        // finishAffinity finishes this activity and every activity below it in the task that
        // shares its affinity.
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole view tree is built in code, and no layout resource is inflated.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(17);
        linearLayout.setBackgroundColor(-15853010);
        linearLayout.setPadding(dp(48), dp(32), dp(48), dp(32));
        TextView textView = new TextView(this);
        textView.setText(R.string.gate_title);
        textView.setTextColor(-30070);
        textView.setTextSize(2, 28.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(17);
        linearLayout.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setTextColor(-2300174);
        textView2.setTextSize(2, 18.0f);
        textView2.setGravity(17);
        textView2.setPadding(0, dp(14), 0, dp(10));
        this.reasonView = textView2;
        // The reason width is the smaller of dp(720) and the screen width minus dp(48). For
        // example, if dp(720) is 1440 px, dp(48) is 96 px and the screen is 1280 px wide, the
        // width is min(1440, 1184) = 1184.
        linearLayout.addView(textView2, new LinearLayout.LayoutParams(Math.min(dp(720), getResources().getDisplayMetrics().widthPixels - dp(48)), -2));
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(17);
        // Retry passes byte argument 0 to ActionClickHandler, and the change-account button below
        // passes 1.
        TextView retry = makeButton(true, R.string.gate_check_again, new ActionClickHandler(this, (byte) 0));
        linearLayout2.addView(retry);
        // Reads blocked_kind from the "gate" preferences and treats a missing value as "domain";
        // only "device" leaves out the second button.
        if (!AppUtils.equalsNullSafe(getSharedPreferences("gate", 0).getString("blocked_kind", "domain"), "device")) {
            TextView textView3 = makeButton(false, R.string.gate_change_account, new ActionClickHandler(this, (byte) 1));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.leftMargin = dp(14);
            linearLayout2.addView(textView3, layoutParams);
        }
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.topMargin = dp(20);
        linearLayout.addView(linearLayout2, layoutParams2);
        TextView textView4 = new TextView(this);
        textView4.setTextColor(-7363649);
        textView4.setTextSize(2, 14.0f);
        textView4.setGravity(17);
        textView4.setPadding(0, dp(12), 0, 0);
        this.statusView = textView4;
        linearLayout.addView(textView4);
        setContentView(linearLayout);
        // Initial focus goes to retry once the layout has been set as content, so a key press acts
        // on it without any navigation first.
        retry.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        /* Falls back to the generic text when no reason is stored. */
        TextView textView = this.reasonView;
        if (textView != null) {
            // A stored reason is shown unchanged; a null reason selects the gate_blocked string.
            String blockedReason = GateManager.getBlockedReason(this);
            String password = blockedReason;
            if (blockedReason == null) {
                String string = getString(R.string.gate_blocked);
                password = string;
                string.getClass();
            }
            textView.setText(password);
            // Runs after onCreate has set statusView, so each resume tries the account load again
            // unless loading is already true.
            loadAccount();
            return;
        }
        AppUtils.throwUninitialized("reason");
        throw null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only when focus is gained; losing focus leaves the system UI as it is.
        if (hasFocus) {
            ActivityThemeHelper.hideSystemUi(this);
        }
    }
}
