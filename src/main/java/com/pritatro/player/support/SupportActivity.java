/*
 * Shows a support session as a QR code, a short code, status lines and a countdown, with the whole
 * UI built in onCreate. onCreate registers this activity as SupportSession.listener, resumes the
 * session and renders the current state once; after that, onSessionState and onAccountUpdated
 * redraw on each callback. Every handled state ends in updateCountdown, which reposts one shared
 * ticker each second on MainThread.handler while the state carries an expiry. onStop pauses the
 * session and onRestart resumes it. A final destroy closes a connected session; otherwise it
 * resets the session and, if a logout is pending, starts LoginActivity in a fresh task.
 */
package com.pritatro.player.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatro.player.R;
import com.pritatro.player.ui.LoginActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ActionHandler;
import unnamed.ActivityLauncher;
import unnamed.ActivityThemeHelper;
import unnamed.AppUtils;
import unnamed.BitMatrix;
import unnamed.CollectionUtils;
import unnamed.ConnectedState;
import unnamed.ContentRepository;
import unnamed.DeviceUtils;
import unnamed.DisconnectedState;
import unnamed.DispatchTask;
import unnamed.EncodeHintType;
import unnamed.ItemNameFormatter;
import unnamed.LazyValue;
import unnamed.LiveState;
import unnamed.LocaleWrapper;
import unnamed.MainThread;
import unnamed.MathUtils;
import unnamed.PanelChangeResult;
import unnamed.PendingState;
import unnamed.PlayerException;
import unnamed.SessionListener;
import unnamed.SignFormatKt;
import unnamed.StringUtils;
import unnamed.SupportSession;
import unnamed.TerminalState;
import unnamed.TimeFormat;
import unnamed.UpdateTicker;

/** Support-session display and controls. Driven by {@link SupportSession}
 *  via the {@link SessionListener} callbacks: re-renders on every state
 *  change and runs the visible countdown. */
public final class SupportActivity extends Activity implements SessionListener {
    /**
     * All view fields are assigned in onCreate, and the render methods call throwUninitialized if
     * one is still null. linkButton is the exception: it stays null when links cannot be opened
     * and is checked before each use.
     */
    public TextView codeView;
    public TextView introView;
    public TextView statusView;
    public TextView lastChangesView;
    public TextView leftView;
    public TextView actionView;
    public TextView closeView;
    public ImageView qrView;
    public TextView linkButton;
    /**
     * URL of the current session, set by showSession and cleared on a terminal state.
     */
    public String qrContent;
    /**
     * The URL the QR bitmap was last drawn from. showSession compares against it to skip
     * redrawing, and a terminal state nulls it so the next session always redraws.
     */
    public String shownQrContent;
    /**
     * A single Runnable reused for the countdown, so removeCallbacks(ticker) cancels any pending
     * tick before a new one is posted.
     */
    public final UpdateTicker ticker;
    /**
     * Read only through isCompact; its value comes from DispatchTask and selects smaller text
     * sizes, paddings and margins throughout onCreate.
     */
    public final LazyValue compactState = new LazyValue(new DispatchTask(this, (byte) 11));
    /**
     * Checked by onDestroy: while it is true, a finishing destroy neither closes nor resets the
     * session.
     */
    public boolean restarting;

    /**
     * Same border as on the blocked screen: a fill from SignFormatKt, a dp(24) radius and a dp(2)
     * stroke.
     */
    public static GradientDrawable makeBorder(SupportActivity supportActivity, int fill, int stroke) {
        GradientDrawable gradientDrawable = SignFormatKt.solidDrawable(fill);
        gradientDrawable.setCornerRadius(supportActivity.dp(24));
        gradientDrawable.setStroke(supportActivity.dp(2), stroke);
        return gradientDrawable;
    }

    /**
     * Creates the countdown Runnable with byte argument 0; onAccountUpdated posts a separate
     * UpdateTicker built with 1.
     */
    public SupportActivity() {
        this.ticker = new UpdateTicker(this, (byte) 0);
    }

    public int dp(int value) {
        return (int) TypedValue.applyDimension(1, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onAccountUpdated(PanelChangeResult panelChangeResult) {
        // The change list is refreshed first, on every result.
        showChanges(panelChangeResult);
        JSONObject jsonObject = panelChangeResult.checks;
        // Runs when the account.server or the account.user check is "ok" and LiveState.client is
        // set, and posts an UpdateTicker on codeView 4000 ms later. optString gives "" for a
        // missing key, which never matches "ok".
        if ((AppUtils.equalsNullSafe(jsonObject.optString("account.server"), "ok") || AppUtils.equalsNullSafe(jsonObject.optString("account.user"), "ok")) && LiveState.client != null) {
            View view = this.codeView;
            if (view == null) {
                AppUtils.throwUninitialized("codeView");
                throw null;
            }
            view.postDelayed(new UpdateTicker(this, (byte) 1), 4000L);
        }
        // A result that needs recreation rebuilds the activity, and onCreate then registers the
        // new instance as listener again.
        if (panelChangeResult.needsRecreate) {
            recreate();
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleWrapper.wrap(context));
    }

    @Override
    public void onSessionState(ActivityLauncher state) {
        // Chooses the branch by the concrete state type; any other type throws PlayerException
        // before updateCountdown is reached.
        if (state instanceof PendingState) {
            TextView textView = this.codeView;
            if (textView != null) {
                // Pending: dots take the place of the code, and the QR view, link button and
                // countdown text stay as they were.
                textView.setText("\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
                TextView textView2 = this.introView;
                if (textView2 != null) {
                    textView2.setText("");
                    TextView textView3 = this.statusView;
                    if (textView3 != null) {
                        textView3.setTextColor(-4601894);
                        TextView textView4 = this.statusView;
                        if (textView4 != null) {
                            textView4.setText(R.string.support_opening);
                            TextView textView5 = this.actionView;
                            if (textView5 != null) {
                                textView5.setText(R.string.support_end);
                            } else {
                                AppUtils.throwUninitialized("action");
                                throw null;
                            }
                        } else {
                            AppUtils.throwUninitialized("status");
                            throw null;
                        }
                    } else {
                        AppUtils.throwUninitialized("status");
                        throw null;
                    }
                } else {
                    AppUtils.throwUninitialized("intro");
                    throw null;
                }
            } else {
                AppUtils.throwUninitialized("codeView");
                throw null;
            }
        } else if (state instanceof DisconnectedState) {
            // The disconnected and connected states differ only in status text and color; both
            // pass their code and URL to showSession.
            showSession(R.string.support_waiting, -4601894, ((DisconnectedState) state).code, ((DisconnectedState) state).url);
        } else if (state instanceof ConnectedState) {
            showSession(R.string.support_connected, -12660850, ((ConnectedState) state).code, ((ConnectedState) state).url);
        } else if (state instanceof TerminalState) {
            // Terminal: hides the QR while keeping its space, forgets both URLs so a later session
            // redraws, hides the link button and clears the intro and countdown.
            TextView textView6 = this.codeView;
            if (textView6 != null) {
                textView6.setText("\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
                ImageView imageView = this.qrView;
                if (imageView != null) {
                    imageView.setVisibility(View.INVISIBLE);
                    this.shownQrContent = null;
                    this.qrContent = null;
                    View view = this.linkButton;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    TextView textView7 = this.introView;
                    if (textView7 != null) {
                        textView7.setText("");
                        TextView textView8 = this.leftView;
                        if (textView8 != null) {
                            textView8.setText("");
                            TextView textView9 = this.statusView;
                            if (textView9 != null) {
                                textView9.setTextColor(-30070);
                                TextView textView10 = this.statusView;
                                if (textView10 != null) {
                                    // The reasons "expired" and "failed" get their own texts, and
                                    // any other reason shows support_ended; reason must be
                                    // non-null, or equals throws.
                                    textView10.setText(((TerminalState) state).reason.equals("expired") ? R.string.support_expired :
                                            ((TerminalState) state).reason.equals("failed") ? R.string.support_failed : R.string.support_ended);
                                    TextView textView11 = this.actionView;
                                    if (textView11 != null) {
                                        // The action label becomes support_new; showSession and
                                        // the pending branch set it back to support_end.
                                        textView11.setText(R.string.support_new);
                                    } else {
                                        AppUtils.throwUninitialized("action");
                                        throw null;
                                    }
                                } else {
                                    AppUtils.throwUninitialized("status");
                                    throw null;
                                }
                            } else {
                                AppUtils.throwUninitialized("status");
                                throw null;
                            }
                        } else {
                            AppUtils.throwUninitialized("left");
                            throw null;
                        }
                    } else {
                        AppUtils.throwUninitialized("intro");
                        throw null;
                    }
                } else {
                    AppUtils.throwUninitialized("qr");
                    throw null;
                }
            } else {
                AppUtils.throwUninitialized("codeView");
                throw null;
            }
        } else {
            throw new PlayerException();
        }
        // Runs for every handled state. It cancels the pending tick and reposts only for states
        // with an expiry, so a pending or terminal state stops the countdown.
        updateCountdown();
    }

    /**
     * The cast needs the LazyValue to produce a Boolean, or it fails.
     */
    public boolean isCompact() {
        return ((Boolean) this.compactState.getValue()).booleanValue();
    }

    public TextView makeButton(boolean primary) {
        TextView textView = new TextView(this);
        textView.setFocusable(true);
        textView.setClickable(true);
        textView.setGravity(17);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(2, 17.0f);
        textView.setMinWidth(dp(150));
        // Styled like the blocked screen's button, but text and click listener are left to the
        // caller; vertical padding shrinks from dp(10) to dp(7) in compact mode.
        textView.setPadding(dp(24), dp(isCompact() ? 7 : 10), dp(24), dp(isCompact() ? 7 : 10));

        StateListDrawable stateListDrawable = new StateListDrawable();
        /* White when focused or pressed; at rest the primary button is filled. */
        stateListDrawable.addState(new int[]{16842908}, makeBorder(this, -1, -1));
        stateListDrawable.addState(new int[]{16842919}, makeBorder(this, -1, -1));
        stateListDrawable.addState(new int[0], primary ? makeBorder(this, -10837761, -10837761) : makeBorder(this, 0, 1723451354));
        textView.setBackground(stateListDrawable);

        // The text-color states follow the same order as the background states, and the empty set
        // is the fallback.
        textView.setTextColor(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_focused},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{
                        -15853010,
                        -15853010,
                        -1
                }
        ));

        return textView;
    }

    /**
     * Fills the code, intro, status and action for a live state, shows the link button if there is
     * one, and rebuilds the QR only when url differs from the last drawn URL.
     */
    public void showSession(int statusRes, int statusColor, String code, String url) {
        TextView textView = this.codeView;
        if (textView != null) {
            textView.setText(code);
            // The intro shows the shortened URL with the code removed from its end, first as given
            // and then lower-cased. For example, a shortened "host/join/ab12" with code "AB12"
            // keeps its text after the first removeSuffix and becomes "host/join/" after the
            // second.
            String address = StringUtils.removeSuffix(StringUtils.removeSuffix(StringUtils.shortenUrl(url), code), code.toLowerCase(Locale.ROOT));
            TextView textView2 = this.introView;
            if (textView2 != null) {
                textView2.setText(getString(R.string.support_intro, address));
                TextView textView3 = this.statusView;
                if (textView3 != null) {
                    textView3.setTextColor(statusColor);
                    TextView textView4 = this.statusView;
                    if (textView4 != null) {
                        textView4.setText(statusRes);
                        TextView textView5 = this.actionView;
                        if (textView5 != null) {
                            textView5.setText(R.string.support_end);
                            this.qrContent = url;
                            View view = this.linkButton;
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                            /* The QR is rebuilt only when the URL changes. */
                            if (!AppUtils.equalsNullSafe(this.shownQrContent, url)) {
                                this.shownQrContent = url;
                                ImageView imageView = this.qrView;
                                if (imageView != null) {
                                    // A zero margin hint keeps extra border out of the bitmap; the
                                    // white background and dp(10) padding set on the view in
                                    // onCreate surround it instead.
                                    Map<EncodeHintType, Object> singletonMap = Collections.singletonMap(EncodeHintType.MARGIN, 0);
                                    singletonMap.getClass();

                                    // The BitMatrix width and height size the bitmap at one pixel
                                    // per cell.
                                    BitMatrix matrix = ActivityLauncher.encode(url, singletonMap);

                                    int width = matrix.width;
                                    int height = matrix.height;
                                    Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                    createBitmap.getClass();
                                    for (int y = 0; y < height; y++) {
                                        for (int x = 0; x < width; x++) {
                                            // Each cell is written as one pixel, with one color
                                            // for set cells and another for clear cells.
                                            createBitmap.setPixel(x, y, matrix.get(x, y) ? -16777216 : -1);
                                        }
                                    }
                                    if (this.qrView != null) {
                                        /* Integral 12x scaling keeps the module edges sharp. */
                                        this.qrView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                        // With filtering off, scaling by 12 turns each pixel into
                                        // a 12x12 block. For example, a 25x25 matrix becomes
                                        // 300x300 px, which FIT_CENTER then fits inside the square
                                        // view.
                                        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(createBitmap, width * 12, height * 12, false);
                                        createScaledBitmap.getClass();
                                        imageView.setImageBitmap(createScaledBitmap);
                                        this.qrView.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    AppUtils.throwUninitialized("qr");
                                    throw null;
                                }
                                AppUtils.throwUninitialized("qr");
                                throw null;
                            }
                            // Same URL as already drawn, so the bitmap is left untouched.
                            return;
                        }
                        AppUtils.throwUninitialized("action");
                        throw null;
                    }
                    AppUtils.throwUninitialized("status");
                    throw null;
                }
                AppUtils.throwUninitialized("status");
                throw null;
            }
            AppUtils.throwUninitialized("intro");
            throw null;
        }
        AppUtils.throwUninitialized("codeView");
        throw null;
    }

    /** Lists the applied and the not applied items of a result. */
    public void showChanges(PanelChangeResult panelChangeResult) {
        ArrayList<String> arrayList = new ArrayList<>();
        // Each non-empty list adds one line, with item names built by ItemNameFormatter; the
        // applied list passes byte argument 0 and the not-applied list passes 1.
        if (!panelChangeResult.applied.isEmpty()) {
            arrayList.add(getString(R.string.support_applied, CollectionUtils.joinToString(panelChangeResult.applied, ", ", null, new ItemNameFormatter(this, (byte) 0), 30)));
        }
        if (!panelChangeResult.notApplied.isEmpty()) {
            arrayList.add(getString(R.string.support_not_applied, CollectionUtils.joinToString(panelChangeResult.notApplied, ", ", null, new ItemNameFormatter(this, (byte) 1), 30)));
        }
        TextView textView = this.lastChangesView;
        if (textView != null) {
            // The lines are joined with newline separators into the one view.
            textView.setText(CollectionUtils.joinToString(arrayList, "\n", null, null, 62));
        } else {
            AppUtils.throwUninitialized("last");
            throw null;
        }
    }

    public void updateCountdown() {
        Handler handler = MainThread.handler;
        // Cancelling first keeps at most one tick queued, even when both a tick and a state change
        // call this method.
        handler.removeCallbacks(this.ticker);
        ActivityLauncher state = SupportSession.state;
        long expiresAt;
        if (state instanceof DisconnectedState) {
            expiresAt = ((DisconnectedState) state).expiresAt;
        } else if (state instanceof ConnectedState) {
            expiresAt = ((ConnectedState) state).expiresAt;
        } else {
            return;
        }
        // Whole seconds remaining, clamped at zero; for example, 125900 ms left gives 125 s, shown
        // as 2:05.
        long secondsLeft = (expiresAt - System.currentTimeMillis()) / 1000;
        if (secondsLeft < 0) {
            secondsLeft = 0;
        }
        TextView textView = this.leftView;
        if (textView != null) {
            // Locale.US fixes the digit format of the time whatever the app locale is.
            textView.setText(getString(R.string.support_left, String.format(Locale.US, "%d:%02d", secondsLeft / 60, secondsLeft % 60)));
            // Reposts itself each second for as long as the state has an expiry, including after
            // the time reaches 0:00.
            handler.postDelayed(this.ticker, 1000L);
            return;
        }
        AppUtils.throwUninitialized("left");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The screen stays on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(17);
        linearLayout.setBackgroundColor(-15853010);
        // Compact mode cuts the vertical padding from dp(24) to dp(10).
        linearLayout.setPadding(dp(40), dp(!isCompact() ? 24 : 10), dp(40), dp(!isCompact() ? 24 : 10));
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(-1);
        imageView.setPadding(dp(10), dp(10), dp(10), dp(10));
        imageView.setVisibility(View.INVISIBLE); // space is reserved at once
        this.qrView = imageView;
        /* The QR follows the display height, kept between 150 and 300 dp. */
        float f = getResources().getDisplayMetrics().heightPixels;

        // For example, a display 1080 px tall gives 594 px, which is then held between dp(150) and
        // dp(300).
        int size = MathUtils.coerceIn((int) (f * 0.55f), dp(150), dp(300));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.rightMargin = dp(36);
        linearLayout.addView(imageView, layoutParams);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(1);
        TextView textView = new TextView(this);
        textView.setText(R.string.set_support);
        textView.setTextColor(-10837761);
        textView.setTextSize(2, isCompact() ? 15.0f : 18.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout2.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setTextColor(-1);
        textView2.setTextSize(2, isCompact() ? 40.0f : 56.0f);
        textView2.setTypeface(Typeface.create(Typeface.MONOSPACE, 1)); // BOLD
        textView2.setLetterSpacing(0.15f);
        this.codeView = textView2;
        linearLayout2.addView(textView2);
        TextView textView3 = new TextView(this);
        textView3.setTextColor(-2300174);
        textView3.setTextSize(2, isCompact() ? 14.0f : 16.0f);
        textView3.setLineSpacing(0.0f, 1.2f);
        this.introView = textView3;
        linearLayout2.addView(textView3);
        TextView textView4 = new TextView(this);
        textView4.setTextSize(2, isCompact() ? 15.0f : 17.0f);
        textView4.setTypeface(Typeface.DEFAULT_BOLD);
        textView4.setPadding(0, dp(isCompact() ? 8 : 14), 0, 0);
        this.statusView = textView4;
        linearLayout2.addView(textView4);
        TextView textView5 = new TextView(this);
        textView5.setTextColor(-4601894);
        textView5.setTextSize(2, isCompact() ? 13.0f : 15.0f);
        textView5.setPadding(0, dp(6), 0, 0);
        this.lastChangesView = textView5;
        linearLayout2.addView(textView5);
        TextView textView6 = new TextView(this);
        textView6.setTextColor(-7363649);
        textView6.setTextSize(2, isCompact() ? 13.0f : 14.0f);
        textView6.setPadding(0, dp(6), 0, 0);
        this.leftView = textView6;
        linearLayout2.addView(textView6);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(0);
        // The action button starts with no text; the onSessionState call later in onCreate sets
        // its label for every handled state.
        TextView makeButton = makeButton(true);
        makeButton.setOnClickListener(new ActionHandler(this, (byte) 0));
        this.actionView = makeButton;
        final TextView textView7 = makeButton(false);
        textView7.setText(R.string.support_close);
        textView7.setOnClickListener(new ActionHandler(this, (byte) 1));
        this.closeView = textView7;
        // The link button exists only if the device can open links, and it stays hidden until
        // showSession has a URL.
        if (DeviceUtils.canOpenLinks(this)) {
            TextView textView8 = this.makeButton(true);
            textView8.setText(R.string.support_open_link);
            textView8.setVisibility(View.GONE);
            // This listener gets the button itself rather than a byte argument.
            textView8.setOnClickListener(new ActionHandler(this, textView8));
            this.linkButton = textView8;
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams2.topMargin = this.dp(this.isCompact() ? 10 : 16);
            linearLayout2.addView(textView8, layoutParams2);
        }
        final TextView actionView = this.actionView;
        if (actionView != null) {
            linearLayout3.addView(actionView);
            if (this.closeView != null) {
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams3.leftMargin = this.dp(14);
                linearLayout3.addView(textView7, layoutParams3);
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams4.topMargin = this.dp(this.isCompact() ? 10 : 20);
                linearLayout2.addView(linearLayout3, layoutParams4);
                // Width 0 with weight 1 lets the text column take all the width left beside the QR
                // view.
                linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(0, -2, 1.0f));
                setContentView(linearLayout);

                // Registers as listener before resuming the session, then renders the current
                // state directly instead of waiting for a callback.
                SupportSession.listener = this;
                SupportSession.resume(this, true);
                onSessionState(SupportSession.state);
                // The last stored result is shown too, so changes made before this instance was
                // created appear at once.
                final PanelChangeResult panelChangeResult = SupportSession.lastResult;
                if (panelChangeResult != null) {
                    showChanges(panelChangeResult);
                }
                this.actionView.requestFocus();
            } else {
                AppUtils.throwUninitialized("close");
                throw null;
            }
        } else {
            AppUtils.throwUninitialized("action");
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown, then unregisters only if this instance is still the listener, so a
        // newer instance that registered after a recreate keeps its registration.
        MainThread.handler.removeCallbacks(this.ticker);
        if (SupportSession.listener == this) {
            SupportSession.listener = null;
        }
        // A final finish that is not marked restarting pauses and then closes a connected session;
        // in any other state the session is reset instead.
        if (isFinishing() && !restarting && SupportSession.state instanceof ConnectedState) {
            SupportSession.pause(this);
            SupportSession.close(this);
        } else if (isFinishing() && !restarting) {
            SupportSession.reset();
            // A pending logout refreshes the locale and time format, clears content caches and
            // starts LoginActivity as a new, cleared task.
            if (SupportSession.logoutPending) {
                Context applicationContext = getApplicationContext();
                LocaleWrapper.wrap(applicationContext);
                Context applicationContext2 = getApplicationContext();
                TimeFormat.refresh(applicationContext2);
                ContentRepository.clearCaches();
                startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses only when leaving without finishing; a finishing stop leaves the session handling
        // to onDestroy.
        if (!isFinishing()) {
            SupportSession.pause(this);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes the session that onStop paused.
        SupportSession.resume(this, true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only when focus is gained, as on the blocked screen.
        if (hasFocus) ActivityThemeHelper.hideSystemUi(this);
    }
}
