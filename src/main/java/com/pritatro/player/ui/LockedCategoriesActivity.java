/*
 * Lists categories with their adult-content lock state and is shown only while AdultContentFilter
 * is enabled. onCreate builds the header, help text and a scrolling vertical row container holding
 * a loading label, then starts a background load whose result goes to a ResultHandler bound to
 * this activity. updateRow paints one row: locked categories get a ContextSpan after the name and
 * full opacity, unlocked ones are dimmed. updateCount tallies how many entries of the categories
 * list are locked, each entry being a pair of key and Category.
 */
package com.pritatro.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritatro.player.R;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import unnamed.ActivityThemeHelper;
import unnamed.AdultContentFilter;
import unnamed.Category;
import unnamed.CloseUtils;
import unnamed.ContextSpan;
import unnamed.DispatchTask;
import unnamed.MainThread;
import unnamed.EmptyLists;
import unnamed.LazyValue;
import unnamed.SettingsTask;
import unnamed.LocaleWrapper;
import unnamed.Pair2;
import unnamed.ResultHandler;
import unnamed.Theme;

public final class LockedCategoriesActivity extends Activity {
    public static final int ZERO;
    public Theme theme;
    public LinearLayout list;
    public TextView count;
    public final LazyValue compactMode;
    /**
     * Holds Pair2 entries of key String and Category, as the casts in updateCount require; starts
     * empty until loaded.
     */
    public List categories;

    static {
        ZERO = 0;
    }

    public LockedCategoriesActivity() {
        DispatchTask compactCheck = new DispatchTask(this, (byte) 4);
        compactMode = new LazyValue(compactCheck);
        categories = EmptyLists.EMPTY;
    }

    /** Shows the lock mark on a category row and dims it when unlocked. */
    public static final void updateRow(Category category, LinearLayout row, TextView label, LockedCategoriesActivity activity, String key) {
        SharedPreferences prefs = AdultContentFilter.prefs;
        boolean locked = AdultContentFilter.isListed(key, category);
        CharSequence text = category.name;
        if (locked) {
            // Two spaces separate the name from the span, and a single appended character gives
            // the span a range to cover.
            SpannableStringBuilder builder = new SpannableStringBuilder(text).append("  ");
            text = builder;
            int start = builder.length();
            builder.append("\u2060");
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge would not
            // extend the span.
            builder.setSpan(new ContextSpan(Objects.requireNonNull(activity.getApplicationContext())), start, builder.length(),
                    33);
        }
        label.setText(text);
        // Unlocked rows drop to 0.8 opacity; locked rows stay fully opaque.
        row.setAlpha(locked ? 1.0F : 0.8F);
    }

    public final int dpToPx(int value) {
        return (int) TypedValue.applyDimension(1, value, getResources().getDisplayMetrics());
    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleWrapper.wrap(context));
    }

    public final boolean isCompact() {
        return (Boolean) compactMode.getValue();
    }

    public final void updateCount() {
        List categories = this.categories;
        int locked;
        // An empty list skips the iteration and reports zero.
        if (categories != null && categories.isEmpty()) {
            locked = 0;
        } else {
            Iterator iterator = categories.iterator();
            locked = 0;
            while (iterator.hasNext()) {
                Pair2 entry = (Pair2) iterator.next();
                SharedPreferences prefs = AdultContentFilter.prefs;
                // Each entry is checked with its own key; the counter throws rather than wrapping
                // to a negative value on overflow.
                if (AdultContentFilter.isListed((String) entry.first, (Category) entry.second) && ++locked < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        count.setText(getString(R.string.pin_cats_count, Integer.valueOf(locked)));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SharedPreferences prefs = AdultContentFilter.prefs;
        // With the filter disabled the activity closes and returns before building any views.
        if (!AdultContentFilter.hasHash()) {
            finish();
            return;
        }
        this.theme = CloseUtils.themeOf(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(1);
        layout.setBackground(theme.background);
        layout.setPadding(dpToPx(isCompact() ? 16 : 48), dpToPx(isCompact() ? 12 : 28), dpToPx(isCompact() ? 16 : 48), dpToPx(!isCompact() ? 20 : 12));
        TextView countView = new TextView(this);
        countView.setTextColor(theme.mutedColor);
        countView.setTextSize(2, 14.0F);
        this.count = countView;
        boolean compact = isCompact();
        // The title gets the same trailing-span treatment as a locked row, built the same way as
        // in updateRow.
        SpannableStringBuilder title = new SpannableStringBuilder(getString(R.string.pin_cats_title)).append("  ");
        int start = title.length();
        title.append("\u2060");
        title.setSpan(new ContextSpan(Objects.requireNonNull(getApplicationContext())), start, title.length(), 33);
        layout.addView(CloseUtils.header(this, theme, compact, title, null, count));
        TextView help = new TextView(this);
        help.setText(R.string.pin_cats_help);
        help.setTextColor(theme.mutedColor);
        help.setTextSize(2, 14.0F);
        help.setPadding(0, dpToPx(6), 0, dpToPx(10));
        layout.addView(help);
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(1);
        this.list = rows;
        ScrollView scroll = new ScrollView(this);
        scroll.setOverScrollMode(2);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.addView(list);
        // Zero height with weight 1 gives the scroll view all remaining height under the header
        // and help text.
        layout.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1.0F));
        setContentView(layout);
        TextView loading = new TextView(this);
        loading.setText(R.string.loading);
        loading.setTextColor(theme.mutedColor);
        // The loading label sits inside the row container, so whatever fills in the rows later has
        // to deal with it.
        list.addView(loading);
        MainThread.runAsync(new SettingsTask((byte) 3), new ResultHandler(this, (byte) 5));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The theme helper runs on every resume, not just on creation.
        ActivityThemeHelper.apply(this);
    }
}
