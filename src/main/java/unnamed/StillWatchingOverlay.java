/*
 * Shows a full-screen "still watching" prompt over the activity's content view. show builds and
 * attaches the overlay, focuses its button and posts the countdown task. Confirm keys dismiss the
 * overlay on key up. dismiss detaches the overlay, stops the countdown, then runs onTimeout or the
 * callback handed to show, and restarts the idle timer. All scheduling goes through one Handler on
 * the main looper, so the posted tasks run on the UI thread, where views may be touched.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatro.player.R;

public final class StillWatchingOverlay {
    public final Activity activity;
    public final Handler handler;
    public FrameLayout overlay;
    public TextView questionView, detailView, confirmButton;
    public final int timeoutMs;
    public final Callback onConfirm;
    public final Callback onTimeout;
    public int countdownSeconds;
    public long lastInteractionMs;
    /**
     * Mode 0 task. resetIdleTimer reposts it and cancels any earlier copy, so at most one is ever
     * pending.
     */
    public final StillWatchingTask idleRunnable;
    /**
     * Mode 1 task. show posts it at once, and dismiss removes it.
     */
    public final StillWatchingTask tickRunnable;
    /**
     * When set at dismiss time, onTimeout runs and the pending callback is dropped without
     * running.
     */
    public boolean dismissed;
    public ActionTask2 pendingCallback;

    public StillWatchingOverlay(Activity activity, long timeoutIdleMs, Callback onConfirm, Callback onTimeout) {
        this.activity = activity;
        // The long is narrowed to int, so values above 2147483647 ms wrap.
        this.timeoutMs = (int) timeoutIdleMs;
        this.onConfirm = onConfirm;
        this.onTimeout = onTimeout;
        this.handler = new Handler(Looper.getMainLooper());
        // Seeds the interaction time so that it is valid before the first key event arrives.
        this.lastInteractionMs = SystemClock.elapsedRealtime();
        this.idleRunnable = new StillWatchingTask(this, (byte) 0);
        this.tickRunnable = new StillWatchingTask(this, (byte) 1);
    }

    public final void dismiss() {
        // Stops the countdown before the view goes away, so no queued tick acts on a removed
        // overlay.
        handler.removeCallbacks(tickRunnable);
        View child = overlay;
        ViewParent parent = null;
        if (child != null) {
            parent = child.getParent();
        }
        ViewGroup group = null;
        if (parent instanceof ViewGroup) {
            group = (ViewGroup) parent;
        }
        if (group != null) {
            group.removeView(overlay);
        }
        // Cleared before any callback runs, so onKeyEvent stops consuming keys and a callback may
        // call show again.
        overlay = null;
        ActionTask2 task = pendingCallback;
        // Taken and cleared first, so a callback that re-enters dismiss cannot run the same task
        // twice.
        pendingCallback = null;
        if (dismissed) {
            onTimeout.invoke();
        } else if (task != null) {
            task.compute();
        }
        // Each dismissal restarts the sixty-second idle delay.
        resetIdleTimer();
    }

    public final void show(ActionTask2 callback) {
        // While an overlay is shown, later calls are ignored and keep the first callback.
        if (overlay != null) return;
        pendingCallback = callback;
        dismissed = false;
        
        Activity activity = this.activity;
        FrameLayout root = (FrameLayout) activity.findViewById(android.R.id.content);
        Resources res = activity.getResources();
        ActionDispatcher ui = new ActionDispatcher(res, (byte) 10);
        Context app = LiveState.appContext;
        String skin = LiveState.getSkin();
        
        Drawable bgDrawable;
        int accentColor;
        int cardColor;

        if (skin.equals("cable")) {
            // Keeps the resource's RGB and forces alpha to 0xe0, so the content behind shows
            // through slightly. Example: 0xff102030 becomes 0xe0102030.
            int bg = 0xe0000000 | (CloseUtils.getColor(activity, R.color.cable_bg) & 0xffffff);
            bgDrawable = new ColorDrawable(bg);
            accentColor = 0xff9b7bff;
            cardColor = 0xff383d47;
        } else {
            int top = 0xe0000000 | (CloseUtils.getColor(activity, R.color.bg_top) & 0xffffff);
            int mid = 0xe0000000 | (CloseUtils.getColor(activity, R.color.bg_mid) & 0xffffff);
            int bottom = 0xe0000000 | (CloseUtils.getColor(activity, R.color.bg_bottom) & 0xffffff);
            bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{top, mid, bottom});
            accentColor = 0xff1e6bd6;
            cardColor = 0xff2a3a52;
        }

        TextView qText = new TextView(activity);
        qText.setText((CharSequence) activity.getString(R.string.still_question));
        qText.setTextColor(-1);
        // Unit 2 is scaled pixels; gravity 17 centres the text both ways.
        qText.setTextSize(2, 34.0f);
        qText.setTypeface(Typeface.DEFAULT_BOLD);
        qText.setGravity(17);

        TextView dText = new TextView(activity);
        dText.setTextColor(-2761240);
        dText.setTextSize(2, 18.0f);
        dText.setGravity(17);
        dText.setLineSpacing(0.0f, 1.15f);

        TextView btn = new TextView(activity);
        btn.setText((CharSequence) activity.getString(R.string.still_yes));
        btn.setTextColor(-1);
        btn.setTextSize(2, 20.0f);
        btn.setTypeface(Typeface.DEFAULT_BOLD);
        btn.setGravity(17);
        // Each size goes through ui.apply2 and is truncated to an int.
        btn.setPadding(((Number) ui.apply2(36)).intValue(), ((Number) ui.apply2(14)).intValue(), ((Number) ui.apply2(36)).intValue(), ((Number) ui.apply2(14)).intValue());

        StateListDrawable sl = new StateListDrawable();
        
        GradientDrawable gFocus = SignFormatKt.solidDrawable(accentColor);
        gFocus.setCornerRadius(((Number) ui.apply2(8)).intValue());
        gFocus.setStroke(((Number) ui.apply2(2)).intValue(), -1);
        // A StateListDrawable uses the first state that matches, so focus wins over press and the
        // empty state set added last is the default.
        sl.addState(new int[]{android.R.attr.state_focused}, gFocus);
        
        GradientDrawable gPress = SignFormatKt.solidDrawable(accentColor);
        gPress.setCornerRadius(((Number) ui.apply2(8)).intValue());
        sl.addState(new int[]{android.R.attr.state_pressed}, gPress);
        
        GradientDrawable gDef = SignFormatKt.solidDrawable(cardColor);
        gDef.setCornerRadius(((Number) ui.apply2(8)).intValue());
        sl.addState(new int[0], gDef);
        
        btn.setBackground(sl);
        if (Build.VERSION.SDK_INT >= 26) {
            // This call exists only from API 26 on; turning the platform highlight off leaves the
            // focused drawable above as the only focus cue.
            btn.setDefaultFocusHighlightEnabled(false);
        }
        btn.setFocusable(true);
        btn.setFocusableInTouchMode(true);
        btn.setClickable(true);
        // Mode 2 task handles clicks on the button.
        btn.setOnClickListener(new StillWatchingTask(this, (byte) 2));

        LinearLayout col = new LinearLayout(activity);
        // Vertical column with its children centred horizontally.
        col.setOrientation(1);
        col.setGravity(1);
        col.addView(qText, new LinearLayout.LayoutParams(-1, -2));
        
        LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(-1, -2);
        dp.topMargin = ((Number) ui.apply2(10)).intValue();
        col.addView(dText, dp);
        
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(-2, -2);
        bp.topMargin = ((Number) ui.apply2(28)).intValue();
        col.addView(btn, bp);

        FrameLayout frame = new FrameLayout(activity);
        frame.setBackground(bgDrawable);
        // A clickable frame takes the touches itself, so they do not reach the views beneath the
        // overlay.
        frame.setClickable(true);
        frame.addView(col, new FrameLayout.LayoutParams(-1, -2, 17));
        
        root.addView(frame, new FrameLayout.LayoutParams(-1, -1));
        
        overlay = frame;
        questionView = qText;
        detailView = dText;
        confirmButton = btn;
        // Focus starts on the button, so D-pad confirm keys act on it right away.
        btn.requestFocus();
        
        // The countdown starts at 60 each time, and the first tick is posted immediately rather
        // than delayed.
        countdownSeconds = 60;
        handler.post(tickRunnable);
    }

    public final boolean onKeyEvent(KeyEvent event) {
        // Updated even when no overlay is shown or the key is BACK.
        lastInteractionMs = SystemClock.elapsedRealtime();
        // BACK (4) is left to the caller; every other key is consumed while the overlay is shown
        if (overlay == null || event.getKeyCode() == KeyEvent.KEYCODE_BACK) return false;

        // DPAD_CENTER, ENTER, NUMPAD_ENTER, MEDIA_PLAY_PAUSE and MEDIA_PLAY confirm on key up
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY) {
            // Action 1 is key up; the key-down event is still consumed through the return below.
            if (event.getAction() == 1) {
                dismiss();
            }
        }
        return true;
    }

    public final void resetIdleTimer() {
        lastInteractionMs = SystemClock.elapsedRealtime();
        Handler h = handler;
        StillWatchingTask idle = idleRunnable;
        // Removing before posting keeps a single idle task queued, whatever the number of resets.
        h.removeCallbacks(idle);
        // The delay is a fixed sixty seconds.
        h.postDelayed(idle, 60000L);
    }
}
