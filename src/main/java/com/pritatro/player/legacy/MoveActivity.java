/*
 * Builds a code-only screen with a brand line, a title, body text, one focusable action button and
 * a note line, and keeps the body and button labels in step with whether the com.pritatro.player
 * package is installed. onResume checks the package again each time the screen comes back and
 * moves focus to the button. A click either launches that package or starts background work
 * through MainThread.runAsync. The suppressRefresh flag links the two paths.
 */
package com.pritatro.player.legacy;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatro.player.R;

import unnamed.ActivityThemeHelper;
import unnamed.LocaleWrapper;
import unnamed.PackageChecks;
import unnamed.ClickListener2;
import unnamed.SignFormatKt;

/**
 * Screen that checks whether the main app package is installed and offers one large
 * focused action to open it or to install it.
 */
public final class MoveActivity extends Activity {

    public TextView bodyText;
    public TextView noteText;
    public TextView actionButton;
    /** When set, onResume leaves the texts and focus as they are. */
    public boolean suppressRefresh;

    @Override
    public final void attachBaseContext(Context base) {
        // The locale wrapper is applied before super, so every resource lookup this activity makes
        // goes through the wrapped context, including the R.string texts set in onCreate and
        // onResume.
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(BACKGROUND);
        root.setPadding(dpToPx(48), dpToPx(32), dpToPx(48), dpToPx(32));

        TextView brand = new TextView(this);
        brand.setText(R.string.brand);
        brand.setTextColor(REF);
        brand.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        brand.setTypeface(Typeface.DEFAULT_BOLD);
        brand.setGravity(Gravity.CENTER);
        root.addView(brand);

        TextView title = new TextView(this);
        title.setText(R.string.move_title);
        title.setTextColor(REF2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dpToPx(10), 0, dpToPx(14));
        root.addView(title);

        bodyText = new TextView(this);
        bodyText.setTextColor(BODY);
        bodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        bodyText.setGravity(Gravity.CENTER);
        bodyText.setLineSpacing(0f, 1.2f);
        // The body is capped at 720dp but never wider than the screen minus 48dp; at density 2 on
        // a 1920px-wide screen that is min(1440, 1824) = 1440px, and on a 1000px screen it is
        // min(1440, 904) = 904px.
        int bodyWidth = Math.min(dpToPx(720),
                getResources().getDisplayMetrics().widthPixels - dpToPx(48));
        root.addView(bodyText, new LinearLayout.LayoutParams(bodyWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        actionButton = new TextView(this);
        actionButton.setFocusable(true);
        actionButton.setClickable(true);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTypeface(Typeface.DEFAULT_BOLD);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        actionButton.setPadding(dpToPx(28), dpToPx(12), dpToPx(28), dpToPx(12));
        // The focused entry is listed first because a StateListDrawable uses the first entry that
        // matches; the empty state set is the fallback for every other state.
        StateListDrawable bg = new StateListDrawable();
        GradientDrawable focused = SignFormatKt.solidDrawable(REF2);
        focused.setCornerRadius(dpToPx(26));
        bg.addState(new int[]{android.R.attr.state_focused}, focused);
        GradientDrawable idle = SignFormatKt.solidDrawable(REF);
        idle.setCornerRadius(dpToPx(26));
        bg.addState(new int[]{}, idle);
        actionButton.setBackground(bg);
        // Text colours mirror the fills: focused shows BACKGROUND text on a REF2 fill, otherwise
        // REF2 text on a REF fill, so focus alone marks the button during d-pad or keyboard
        // navigation.
        actionButton.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_focused}, {}},
                new int[]{BACKGROUND, REF2}));
        // Open starts the installed app; Install downloads its APK and hands it to the installer.
        actionButton.setOnClickListener(v -> {
            if (PackageChecks.isInstalled(this, "com.pritatro.player")) {
                startActivity(getPackageManager().getLaunchIntentForPackage("com.pritatro.player"));
                return;
            }
            // Once set, onResume no longer rewrites the texts or moves focus when the screen comes
            // back; nothing in this class clears the flag again.
            suppressRefresh = true;
            unnamed.MainThread.runAsync(new unnamed.DispatchTask(this, (byte) 5), new unnamed.ResultHandler(this, (byte) 7));
        });
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bp.topMargin = dpToPx(26);
        root.addView(actionButton, bp);

        noteText = new TextView(this);
        noteText.setTextColor(SUB);
        noteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        noteText.setGravity(Gravity.CENTER);
        noteText.setPadding(0, dpToPx(14), 0, 0);
        root.addView(noteText);

        setContentView(root);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Unless an install click set the flag, the package is checked afresh on every resume, so
        // a change made elsewhere shows when the user returns.
        if (suppressRefresh) return;
        boolean installed = PackageChecks.isInstalled(this, "com.pritatro.player");
        bodyText.setText(installed ? R.string.move_installed : R.string.move_body);
        actionButton.setText(installed ? R.string.move_open : R.string.move_install);
        // Focus returns to the button so that its focused drawable and text colour show and the
        // confirm key triggers it.
        actionButton.requestFocus();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window styling is reapplied each time the window regains focus, not only once.
        if (hasFocus) ActivityThemeHelper.applyWindowStyle(this);
    }

    public final int dpToPx(int dp) {
        // The cast truncates the float from applyDimension, so 9dp at density 1.5 gives 13.5 and
        // becomes 13px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * ARGB colours shared by the views built in onCreate.
     */
    private static final int BACKGROUND = 0xFF0E1A2E;
    private static final int REF  = 0xFF5AA0FF;
    private static final int REF2 = 0xFFFFFFFF;
    private static final int BODY = 0xFFDCE6F2;
    private static final int SUB  = 0xFFB9C7DA;
}
