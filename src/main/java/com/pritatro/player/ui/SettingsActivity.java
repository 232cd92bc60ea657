/*
 * Builds a two-column settings screen entirely in code and keeps each row's displayed value and
 * help text in step with shared app state. onCreate creates every SettingsRow, groups them into
 * section lists, and hands each list to addSection. addSection renders the rows as focusable
 * views, attaches each view to its row, and appends the row to the rows list, which refreshRows
 * walks to update every value. The help panel is driven by showHelpTask and hideHelpTask posted on
 * a main-thread handler, and both read the shared helpRow field. Account and update checks run
 * through MainThread.runAsync with callbacks back into this activity, and onResume rebuilds the
 * whole screen when LiveState.getSkin() has changed since creation.
 */
package com.pritatro.player.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritatro.player.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActivityThemeHelper;
import unnamed.Theme;
import unnamed.CollectionUtils;
import unnamed.LocaleWrapper;
import unnamed.CloseUtils;
import unnamed.ArraysKt;
import unnamed.ValueHolder;
import unnamed.Pair2;
import unnamed.SettingsTask;
import unnamed.LiveState;
import unnamed.StringUtils;
import unnamed.EmptyLists;
import unnamed.DeferredTask;
import unnamed.AdultContentFilter;
import unnamed.SettingsRowLabel;
import unnamed.ValueSupplier;
import unnamed.LanguageChooser;
import unnamed.AccountInfo;
import unnamed.SettingsResultCallback;
import unnamed.RowCountOption;
import unnamed.LazyValue;
import unnamed.ClickListener2;
import unnamed.SettingsRunnable;
import unnamed.ActionTask2;
import unnamed.ClickListener3;
import unnamed.ChoiceCycler;
import unnamed.RowFocusListener;
import unnamed.LabeledChoice;
import unnamed.SettingsHandler;
import unnamed.StatusState;
import unnamed.SettingsRow;
import unnamed.ApiClient;
import unnamed.MainThread;
import unnamed.GuideRepository;
import unnamed.MapHelpers;

/**
 * Settings screen built in code: two columns of sections (playback, account and
 * parental on the left; appearance and app on the right) plus a help panel that
 * shows the description of a row.
 *
 * On compact (touch) layouts there is a back button, rows with help text get a
 * "?" button, and the help panel floats at the bottom. Otherwise the help panel
 * sits under the columns and the first row takes focus on open.
 */
public final class SettingsActivity extends Activity {

    /**
     * Android resource ids are never 0, so 0 cannot collide with a real help string id when
     * compared against SettingsRow.helpRes.
     */
    public static final int NO_VALUE = 0; // row has no help text

    /**
     * Bound to the main looper, so the posted help tasks run on the UI thread and may touch views;
     * onDestroy clears everything posted here.
     */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * isCompact casts this value to Boolean and unboxes it, so the supplier must yield a non-null
     * Boolean.
     */
    public final LazyValue compactCheck = new LazyValue(new SettingsRowLabel(this, (byte) 26, false));

    /**
     * Filled only by addSection, in the order sections are added; refreshRows iterates it, and its
     * first entry receives initial focus on non-compact layouts.
     */
    public final java.util.ArrayList<SettingsRow> rows = new java.util.ArrayList<SettingsRow>();
    /**
     * Both help views are created in onCreate and are null before it, so any help method must run
     * only after the layout is built.
     */
    public TextView helpText;
    public LinearLayout helpBox;

    /**
     * Assigned first in onCreate because addSection and all later view code read its colours.
     */
    public Theme theme;
    public boolean isActive;
    public boolean loaded;
    public boolean busy;
    /**
     * Guards refreshAccount against starting a second request while one is still running.
     */
    public boolean accountLoading;
    public boolean accountPending;
    /**
     * Holds the value of LiveState.getSkin() taken in onCreate; onResume compares against it to
     * decide whether to recreate the activity.
     */
    public String localeAtCreate = "";
    public AccountInfo appState;

    /**
     * onResume starts an update check only while this is null and updateChecking is false.
     */
    public StatusState pendingTask;
    /**
     * Set to true by checkForUpdates before the background work starts, so a resume during the
     * check does not start another.
     */
    public boolean updateChecking;

    /**
     * Replaced in onCreate with the "checking" message before the update row first refreshes.
     */
    public String updateStatus = "";
    /**
     * setUpdateStatus overwrites this only when given a non-null detail, so passing null keeps the
     * previous text.
     */
    public String updateDetail = "";
    /**
     * Not read or written by any method in this class.
     */
    public String helpKey = "";

    /**
     * These rows are kept as fields because methods other than onCreate refresh them, focus them
     * or show their help.
     */
    public SettingsRow accountRow;
    public SettingsRow updateRow;
    public SettingsRow diagRow;
    public SettingsRow sslRow;
    /**
     * The row whose help text the panel shows; showHelpTask reads it when it runs, so it must be
     * set before the task is posted or run.
     */
    public SettingsRow helpRow;

    /** Shows the help panel for {@link #helpRow}. */
    public final SettingsRunnable showHelpTask = new SettingsRunnable(this, (byte) 1);
    /** Hides the help panel again. */
    public final SettingsRunnable hideHelpTask = new SettingsRunnable(this, (byte) 2);

    /**
     * Android creates activities through this no-argument constructor; all setup happens in
     * onCreate.
     */
    public SettingsActivity() {
    }

    /**
     * Multiplies seconds by 1000 as a long, because an int product would overflow; for example,
     * 1,700,000,000 seconds becomes 1,700,000,000,000 milliseconds. The result uses the MEDIUM
     * date style of the default locale.
     */
    public static String formatDate(long unixSeconds) {
        java.text.DateFormat df = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault());
        return df.format(new java.util.Date(unixSeconds * 1000L));
    }

    /**
     * Resolves label as a string resource and appends a line in the form "Label:  value", with two
     * spaces after the colon.
     */
    public static final void appendLine(java.util.ArrayList<String> out, SettingsActivity activity, int label, String value) {
        out.add(activity.getString(label) + ":  " + value);
    }

    /**
     * Adds a bold uppercase header and then one styled, focusable box per row. Each row is given
     * its view and value view and appended to rows, so section order here decides the order of
     * rows.
     */
    public final void addSection(LinearLayout col, int titleRes, List<SettingsRow> rowList) {
        TextView h = new TextView(this);
        String upper = getString(titleRes);
        java.util.Locale loc = Locale.ROOT;
        // getClass() throws a NullPointerException right away if getString returned null, before
        // the uppercasing step.
        upper.getClass();
        // Locale.ROOT keeps the uppercasing free of locale-specific rules such as the Turkish
        // dotted i, whatever language is active.
        h.setText(upper.toUpperCase(loc));
        h.setTextColor(theme.accent);
        h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        h.setLetterSpacing(0.12F);
        h.setTypeface(Typeface.DEFAULT_BOLD);
        // The first header in an empty column gets 14dp of top padding; later headers get 20dp so
        // sections stay apart.
        h.setPadding(dp(4), dp(col.getChildCount() == 0 ? 14 : 20), 0, dp(6));
        col.addView(h);

        for (final SettingsRow sr : rowList) {
            float radius = dp(8);
            LinearLayout rowBox = new LinearLayout(this);
            rowBox.setOrientation(LinearLayout.VERTICAL);
            rowBox.setPadding(dp(isCompact() ? 14 : 16), dp(isCompact() ? 11 : 9),
                    dp(isCompact() ? 14 : 16), dp(isCompact() ? 11 : 9));
            rowBox.setFocusable(true);
            rowBox.setClickable(true);
            // StateListDrawable uses the first state set that matches, so focused and pressed come
            // before the empty set, which matches every state and must stay last.
            android.graphics.drawable.StateListDrawable bg =
                    new android.graphics.drawable.StateListDrawable();
            android.graphics.drawable.GradientDrawable focused =
                    new android.graphics.drawable.GradientDrawable();
            focused.setColor(theme.highlight);
            focused.setCornerRadius(radius);
            bg.addState(new int[]{android.R.attr.state_focused}, focused);
            android.graphics.drawable.GradientDrawable pressed =
                    new android.graphics.drawable.GradientDrawable();
            pressed.setColor(theme.highlight);
            pressed.setCornerRadius(radius);
            bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
            android.graphics.drawable.GradientDrawable idle =
                    new android.graphics.drawable.GradientDrawable();
            idle.setColor(theme.surface);
            idle.setCornerRadius(radius);
            bg.addState(new int[]{}, idle);
            rowBox.setBackground(bg);

            LinearLayout line = new LinearLayout(this);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);

            final TextView label = new TextView(this);
            label.setText(sr.labelRes);
            label.setTextColor(theme.textPrimary);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, isCompact() ? 15 : 16);
            label.setMaxLines(1);

            // The value sits right-aligned in the leftover width and is cut with an ellipsis, so
            // long values never push the label onto a second line.
            final TextView value = new TextView(this);
            value.setTextColor(theme.valueText);
            value.setTextSize(TypedValue.COMPLEX_UNIT_SP, isCompact() ? 14 : 15);
            value.setMaxLines(1);
            value.setEllipsize(TextUtils.TruncateAt.END);
            value.setGravity(Gravity.END);
            value.setPadding(dp(12), 0, 0, 0);

            // Round "?" help button, only on compact (touch) layouts and only
            // for rows that have help text.
            if (isCompact() && sr.helpRes != NO_VALUE) {
                TextView info = new TextView(this);
                info.setText("?");
                info.setGravity(Gravity.CENTER);
                info.setTypeface(Typeface.DEFAULT_BOLD);
                info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                info.setTextColor(theme.accent);
                android.graphics.drawable.GradientDrawable circle =
                        new android.graphics.drawable.GradientDrawable();
                circle.setShape(android.graphics.drawable.GradientDrawable.OVAL);
                circle.setStroke(dp(2), theme.accent);
                info.setBackground(circle);
                // The button reuses the row's label as its accessibility description.
                info.setContentDescription(getString(sr.labelRes));
                info.setOnClickListener(new ClickListener3(this, sr, (byte) 8));
                LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(dp(24), dp(24));
                ilp.rightMargin = dp(10);
                line.addView(info, ilp);
            }

            // The label keeps its natural width; the value gets width 0 with weight 1 and so takes
            // whatever space is left.
            line.addView(label, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            line.addView(value, new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            rowBox.addView(line);

            // ── Focus / click handling ──────────────────────────────────────
            rowBox.setOnFocusChangeListener(new RowFocusListener(label, this, value, sr));
            rowBox.setOnClickListener(new ClickListener2(sr, this, rowBox, (byte) 1));

            // The later requireView calls in onCreate rely on these assignments, so a row that
            // never passes through addSection has no view attached.
            sr.view = rowBox;
            sr.valueView = value;
            // Adding the same row in two sections would register it twice, and refreshRows would
            // then refresh it twice.
            rows.add(sr);

            LinearLayout.LayoutParams cellLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cellLp.bottomMargin = dp(6);
            // The 6dp bottom margin spaces the rows apart inside the column.
            col.addView(rowBox, cellLp);
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Fails fast on a null base context before it reaches the wrapper.
        base.getClass();
        // Wrapping the base context before super is called makes every resource lookup of this
        // activity go through LocaleWrapper.
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    /**
     * Marks a check as running and shows the "checking" text right away; the empty detail is
     * non-null, so it also clears the previous detail. The result then arrives in the callback.
     */
    public final void checkForUpdates() {
        updateChecking = true;
        String msg = getString(R.string.update_checking);
        msg.getClass();
        setUpdateStatus(msg, "");
        MainThread.runAsync(new SettingsTask((byte) 11), new SettingsResultCallback(this, (byte) 0));
    }

    /** Converts dp to pixels. */
    public final int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Every layout branch calls this, so all views built in one onCreate see the same answer.
     */
    public final boolean isCompact() {
        return (Boolean) compactCheck.get();
    }

    /**
     * Returns without doing anything when there is no API client or a load is already running.
     * Otherwise it sets the flags before refreshing accountRow, so the row can reflect the load in
     * progress, and then fetches in the background.
     */
    public final void refreshAccount() {
        ApiClient api = LiveState.client;
        if (api == null || accountLoading) {
            return;
        }
        accountLoading = true;
        accountPending = false;
        // accountRow is assigned in onCreate, so this method must not run before onCreate.
        accountRow.refresh();
        MainThread.runAsync(new ValueSupplier(api, (byte) 2), new SettingsResultCallback(this, (byte) 1));
    }

    /**
     * Asks every registered row to update its displayed value from current state.
     */
    public final void refreshRows() {
        java.util.Iterator<SettingsRow> iter = rows.iterator();
        while (iter.hasNext()) {
            iter.next().refresh();
        }
    }

    /**
     * Each call cancels the previously posted show, so only the last row wins. For example, when
     * focus crosses three rows within 1.5 seconds, only the third row's help appears. A change of
     * row fades the panel out over 120ms first, while the same row leaves the panel as it is.
     */
    public final void showHelpFor(SettingsRow row, boolean immediate) {
        handler.removeCallbacks(showHelpTask);
        if (helpRow != row) {
            helpBox.animate().alpha(0f).setDuration(120).start();
        }
        helpRow = row;
        handler.postDelayed(showHelpTask, immediate ? 0 : 1500);
    }

    /**
     * Stores the status and refreshes the update row. If the panel is on the update row and not
     * fully transparent, it reruns the show task at once so the visible help picks up the new
     * detail.
     */
    public final void setUpdateStatus(String text, String detail) {
        updateStatus = text;
        if (detail != null) {
            updateDetail = detail;
        }
        updateRow.refresh();
        if (helpRow == updateRow && helpBox.getAlpha() > 0f) {
            showHelpTask.run();
        }
    }

    /**
     * Shows the help for the row at once and hides it again after the given delay.
     */
    public final void showHelpWithDelay(SettingsRow row, long delayMs) {
        // Both callbacks are removed first, so neither a delayed show nor an earlier hide can
        // override this call's timing.
        handler.removeCallbacks(showHelpTask);
        handler.removeCallbacks(hideHelpTask);
        helpRow = row;
        showHelpTask.run();
        handler.postDelayed(hideHelpTask, delayMs);
    }

    /**
     * Stores the update details and shows the update row's help. On compact
     * devices it hides again after 8 seconds; otherwise it stays up.
     */
    public final void showUpdateHelp(String details) {
        updateDetail = details;
        // Compact layouts hide the help again after 8000ms.
        if (isCompact()) {
            showHelpWithDelay(updateRow, 8000);
        } else {
            // Sets helpRow directly and shows it now, without posting any hide.
            helpRow = updateRow;
            showHelpTask.run();
        }
    }

    /**
     * Lowercases with Locale.ROOT and maps the four known status words to localized strings. For
     * example, "EXPIRED" returns the status_expired text, while an unknown value such as "Trial"
     * comes back unchanged with its original casing.
     */
    public final String localizeStatus(String status) {
        java.util.Locale loc = Locale.ROOT;
        String key = status.toLowerCase(loc);
        key.getClass();
        // 0 is the no-match marker, and the return line tests for it to fall back to the raw
        // status.
        int id = switch (key) {
            case "active" -> R.string.status_active;
            case "expired" -> R.string.status_expired;
            case "banned" -> R.string.status_banned;
            case "disabled" -> R.string.status_disabled;
            default -> 0;
        };
        return id == 0 ? status : getString(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = CloseUtils.themeFor(this);
        localeAtCreate = LiveState.getSkin();

        SettingsRow fmt = new SettingsRow(R.string.set_format, R.string.help_format,
                new SettingsRowLabel(this, (byte) 15, false),
                new SettingsTask((byte) 12));
        SettingsRow eng = new SettingsRow(R.string.set_engine, R.string.help_engine,
                new SettingsRowLabel(this, (byte) 10, false),
                new SettingsTask((byte) 15));
        // Buffer choices in milliseconds.
        List<Integer> bufChoices = ArraysKt.listOf(new Integer[]{500, 1000, 1500, 2500, 4000});
        SettingsRow buf = new SettingsRow(R.string.set_buffer, R.string.help_buffer,
                new SettingsRowLabel(this, (byte) 23, false),
                new ChoiceCycler(bufChoices, (byte) 0));
        // fitVals and fitRes are parallel lists, so index i of one pairs with index i of the
        // other; a new fit mode must be added at the same position in both.
        List<String> fitVals = ArraysKt.listOf(new String[]{"auto", "fit", "stretch"});
        List<Integer> fitRes = ArraysKt.listOf(new Integer[]{
                R.string.fit_auto, R.string.fit_fit, R.string.fit_stretch});
        SettingsRow fit = new SettingsRow(R.string.set_fit, R.string.help_fit,
                new LabeledChoice(this, fitRes, fitVals, (byte) 1),
                new ChoiceCycler(fitVals, (byte) 1));

        SettingsRow skin = new SettingsRow(R.string.set_skin, R.string.help_skin,
                new SettingsRowLabel(this, (byte) 24, false),
                new SettingsRowLabel(this, (byte) 25, false));
        // Short screens (under 480dp high) get their own "channels per row" handling.
        boolean phoneSize = getResources().getConfiguration().screenHeightDp < 480;
        SettingsRow rowsPerRow = new SettingsRow(R.string.set_rows, R.string.help_rows,
                new RowCountOption(phoneSize, (byte) 0),
                new RowCountOption(phoneSize, (byte) 1));
        // Set before updateRow is built, so the row's first refresh shows the checking message
        // rather than an empty string.
        String checkingMsg = getString(R.string.update_checking);
        checkingMsg.getClass();
        updateStatus = checkingMsg;
        updateRow = new SettingsRow(R.string.set_update, R.string.help_update,
                new SettingsRowLabel(this, (byte) 29, false),
                new SettingsHandler(this, (byte) 2));
            SettingsRow refresh = new SettingsRow(R.string.refresh_list, R.string.help_refresh,
                    new SettingsTask((byte) 22),
                    new SettingsHandler(this, (byte) 5));
            SettingsRow signOut = new SettingsRow(R.string.sign_out, R.string.help_signout,
                    new SettingsHandler(this, (byte) 6),
                    new SettingsRowLabel(this, (byte) 0, false));
        // Maps language codes to the names shown to the user; both LanguageChooser instances share
        // this same map.
        Map langs = MapHelpers.mapOf(
                new Pair2("en", "English"),
                new Pair2("es", "Español"));
        SettingsRow lang = new SettingsRow(R.string.set_language, R.string.help_language,
                new LanguageChooser(langs, this),
                new LanguageChooser(this, langs));
        SettingsRow legal = new SettingsRow(R.string.set_legal, R.string.help_legal,
                new SettingsTask((byte) 13),
                new SettingsRowLabel(this, (byte) 1, false));
        accountRow = new SettingsRow(R.string.set_account, R.string.help_account,
                new SettingsRowLabel(this, (byte) 2, false),
                new SettingsRowLabel(this, (byte) 3, false));
        diagRow = new SettingsRow(R.string.set_diag, R.string.help_diag,
                new SettingsRowLabel(this, (byte) 4, false),
                new SettingsRowLabel(this, (byte) 5, false));
        SettingsRow support = new SettingsRow(R.string.set_support, R.string.help_support,
                new SettingsRowLabel(this, (byte) 6, false),
                new SettingsRowLabel(this, (byte) 7, false));
        SettingsRow setPin = new SettingsRow(R.string.set_pin, R.string.help_pin,
                new SettingsRowLabel(this, (byte) 8),
                new SettingsRowLabel(this, (byte) 9));
        SettingsRow pinCats = new SettingsRow(R.string.set_pin_cats, R.string.help_pin_cats,
                new SettingsRowLabel(this, (byte) 11),
                new SettingsRowLabel(this, (byte) 12));
        SettingsRow pinRemove = new SettingsRow(R.string.set_pin_off, R.string.help_pin_off,
                new SettingsTask((byte) 14),
                new SettingsRowLabel(this, (byte) 13));
        SettingsRow showCats = new SettingsRow(R.string.set_show_cats, R.string.help_show_cats,
                new SettingsRowLabel(this, (byte) 14, false),
                new SettingsRowLabel(this, (byte) 16, false));
        SettingsRow intlIptv = new SettingsRow(R.string.intl_title, R.string.help_intl,
                new SettingsRowLabel(this, (byte) 17, false),
                new SettingsRowLabel(this, (byte) 18, false));
        // This list feeds the parental section. A null entry is dropped by listOfNotNull, so the
        // intl row appears only when GuideRepository.isPanelAllowed(). The PIN removal row appears
        // only when AdultContentFilter.hasHash() is true.
        ArrayList<SettingsRow> left = CollectionUtils.plus(ArraysKt.listOfNotNull(new SettingsRow[]{
                showCats,
                (!GuideRepository.isPanelAllowed()) ? null : intlIptv}),
                AdultContentFilter.hasHash() ? ArraysKt.listOf(new SettingsRow[]{setPin, pinCats, pinRemove})
                                            : ArraysKt.listOf(new SettingsRow[]{setPin, pinCats}));
        // The holder is passed to the row's own action before the row exists; value is filled just
        // after, so the action must not read it while the row is being constructed.
        ValueHolder boostRow = new ValueHolder();
        boostRow.value = new SettingsRow(R.string.set_boost, R.string.help_boost,
                new SettingsRowLabel(this, (byte) 19, false),
                new ActionTask2(this, boostRow, (byte) 8));
        // This order sets the display order, and fmt ends up as the first registered row.
        List<SettingsRow> playback = ArraysKt.listOf(new SettingsRow[]{
                fmt, eng, buf, fit, (SettingsRow) boostRow.value});
        sslRow = new SettingsRow(R.string.set_ssl, R.string.help_ssl,
                new SettingsRowLabel(this, (byte) 20, false),
                new SettingsRowLabel(this, (byte) 21, false));
        // With no API client the list is empty, and the account section is skipped entirely
        // further down.
        List<SettingsRow> account = (LiveState.client != null)
                ? ArraysKt.listOf(new SettingsRow[]{accountRow, sslRow})
                : EmptyLists.EMPTY;
            SettingsRow deleteCatchup = new SettingsRow(R.string.set_catchup, R.string.help_catchup,
                    new SettingsRowLabel(this, (byte) 22, false),
                    new SettingsTask((byte) 16));
            List<SettingsRow> appearance = ArraysKt.listOf(new SettingsRow[]{skin, rowsPerRow, deleteCatchup, lang});
        // The update row is left out when no update URL is configured.
        ArrayList<SettingsRow> about = ArraysKt.listOfNotNull(new SettingsRow[]{
                (!StringUtils.isBlank("https://updates.example/apps/player.json")) ? updateRow : null,
                support, diagRow, refresh, legal, signOut});

            // A FrameLayout root lets the compact help panel float on top of the scrolling
            // content.
            FrameLayout root = new FrameLayout(this);
            root.setBackground(theme.background);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(dp(isCompact() ? 16 : 48), dp(isCompact() ? 12 : 28),
                    dp(isCompact() ? 16 : 48), dp(isCompact() ? 12 : 20));

            // Header — includes brand line
            LinearLayout header = new LinearLayout(this);
            header.setOrientation(LinearLayout.HORIZONTAL);
            header.setGravity(Gravity.CENTER_VERTICAL);
            // Back button (compact only) — 36dp touch target
            if (isCompact()) {
                ImageView back = new ImageView(this);
                back.setImageResource(R.drawable.ic_back);
                back.setBackground(this.getDrawable(R.drawable.touch_button_bg));
                back.setPadding(dp(8), dp(8), dp(8), dp(8));
                back.setContentDescription(getString(R.string.cd_back));
                // The back button simply closes this activity.
                back.setOnClickListener(v -> finish());
                LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(dp(36), dp(36));
                bp.rightMargin = dp(12);
                header.addView(back, bp);
            }
            TextView title = new TextView(this);
            title.setText(R.string.settings);
            title.setTextColor(theme.textPrimary);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, isCompact() ? 20 : 26);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            header.addView(title, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView brand = new TextView(this);
            // Joins the brand name and the version label with a middle dot, and the version text
            // is passed as a format argument.
            brand.setText(getString(R.string.brand) + "  ·  " + getString(R.string.version_label, "1.0.9"));
            brand.setTextColor(theme.textSecondary);
            brand.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            header.addView(brand);
            layout.addView(header);

            // ── Two-column content ────────────────────────────────────────
            LinearLayout columns = new LinearLayout(this);
            columns.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout leftCol = new LinearLayout(this);
            leftCol.setOrientation(LinearLayout.VERTICAL);
            LinearLayout rightCol = new LinearLayout(this);
            rightCol.setOrientation(LinearLayout.VERTICAL);

            // The calls add rows in this order: playback, account (when present) and parental on
            // the left, then appearance and app on the right.
            addSection(leftCol, R.string.sec_playback, playback);
            if (!account.isEmpty()) {
                addSection(leftCol, R.string.sec_account, account);
            }
            addSection(leftCol, R.string.sec_parental, left);
            addSection(rightCol, R.string.sec_appearance, appearance);
            addSection(rightCol, R.string.sec_app, about);

            // Both columns have width 0 and weight 1, so they split the width equally apart from
            // the right column's left margin.
            LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            columns.addView(leftCol, leftLp);
            LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            rightLp.leftMargin = dp(isCompact() ? 16 : 28);
            columns.addView(rightCol, rightLp);

            // The ScrollView gets height 0 with weight 1, so it fills the space left under the
            // header and, on non-compact layouts, above the help panel.
            ScrollView sv = new ScrollView(this);
            sv.setOverScrollMode(View.OVER_SCROLL_NEVER);
            sv.setVerticalScrollBarEnabled(false);
            sv.setSmoothScrollingEnabled(true);
            sv.addView(columns);
            layout.addView(sv, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

            helpText = new TextView(this);
            helpText.setTextColor(theme.textPrimary);
            helpText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            helpText.setLineSpacing(0, 1.15f);
            helpBox = new LinearLayout(this);
            helpBox.setOrientation(LinearLayout.HORIZONTAL);
            helpBox.setBaselineAligned(false);
            helpBox.setPadding(dp(16), dp(12), dp(16), dp(12));
            android.graphics.drawable.GradientDrawable boxBg =
                    new android.graphics.drawable.GradientDrawable();
            // The top byte is alpha: 0xFF is opaque on compact layouts and 0xE6 (230 of 255)
            // otherwise, joined with the surface RGB. For example, a surface of 0xFF202020 gives
            // 0xE6202020 on non-compact layouts.
            boxBg.setColor((isCompact() ? 0xFF : 0xE6) << 24 | theme.surface & 0xFFFFFF);
            boxBg.setCornerRadius(dp(10));
            // The border is the accent colour at alpha 0x66, which is 102 of 255.
            boxBg.setStroke(dp(1), 0x66000000 | theme.accent & 0xFFFFFF);
            helpBox.setBackground(boxBg);

            android.content.Context ctx = helpBox.getContext();
            TextView helpInfoIcon = new TextView(ctx);
            helpInfoIcon.setText("ⓘ");
            helpInfoIcon.setTextColor(theme.accent);
            helpInfoIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            helpInfoIcon.setPadding(0, 0, dp(12), 0);
            helpBox.addView(helpInfoIcon);

            helpBox.addView(helpText, new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // The panel starts fully transparent; setUpdateStatus treats any alpha above 0 as the
            // panel being shown.
            helpBox.setAlpha(0f);

            root.addView(layout, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (isCompact()) {
                // Compact: floating help overlay at the bottom.
                helpText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                helpBox.setElevation(dp(6));
                FrameLayout.LayoutParams helpLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, 80);
                helpLp.leftMargin = dp(16);
                helpLp.rightMargin = dp(16);
                helpLp.bottomMargin = dp(12);
                root.addView(helpBox, helpLp);
            } else {
                // Otherwise the help panel is appended under the columns.
                LinearLayout.LayoutParams hb = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
                hb.topMargin = dp(10);
                layout.addView(helpBox, hb);
            }

                // setContentView comes before any refresh or focus request, so the rows are
                // attached to a window when those steps run.
                setContentView(root);

            refreshRows();
            // Only starts an account load when a client exists, which is also when the account
            // section was built.
            if (LiveState.client != null) {
                refreshAccount();
            }

            // Initial focus: the update row or the PIN row when asked for by the
            // intent, else the first row on non-compact layouts.
            if (getIntent().getBooleanExtra("focus_update", false)
                    && !StringUtils.isBlank("https://updates.example/apps/player.json")) {
                // This uses the same blank check that decides whether updateRow is in the app
                // list, so requireView only runs for a row that went through addSection. Posting
                // to the view delays the action until after layout.
                updateRow.requireView().post(new SettingsRunnable(this, (byte) 0));
            } else if (getIntent().getBooleanExtra("focus_pin", false)) {
                // Removing the extra keeps a later recreate, which reuses this intent, from
                // jumping to the PIN row again.
                getIntent().removeExtra("focus_pin");
                setPin.requireView().post(new DeferredTask(this, setPin, (byte) 21));
            } else if (!isCompact()) {
                // The first entry of rows is the first row of the first section added, so this
                // focuses the top of the left column.
                java.util.Iterator<SettingsRow> firstIter = rows.iterator();
                SettingsRow first = firstIter.hasNext() ? firstIter.next() : null;
                if (first != null) {
                    View firstView = first.requireView();
                    firstView.requestFocus();
                }
            }
        }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message, so neither help task can run
        // against views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A skin value that differs from the one captured at creation rebuilds the whole screen
        // with the new theme. Otherwise rows are refreshed and an update check may start; on first
        // open this follows onCreate, so the check begins right away.
        if (!LiveState.getSkin().equals(localeAtCreate)) {
            recreate();
        } else {
            refreshRows();
            if (!StringUtils.isBlank("https://updates.example/apps/player.json") && pendingTask == null && !updateChecking) {
                checkForUpdates();
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The theme helper is applied again each time the window regains focus.
        if (hasFocus) {
            ActivityThemeHelper.apply(this);
        }
    }

}
