/*
 * Lets the user switch an international channel feature on or off and pick which services and
 * countries are shown, with a search box that filters the list. rebuildItems() turns
 * GuideRepository.services and the countries list into the flat items list of marker rows,
 * refreshes the adapter, and bindItem() then paints each row from GuideRepository's selected keys.
 * onCreate builds the whole layout in code, seeds countries from the saved "countries" preference
 * and starts a background load whose result goes to a ResultHandler bound to this activity.
 * moveFocus moves keyboard focus between rows, skipping headers and falling back to the search
 * field at the top.
 */
package com.pritatro.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatro.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.ActivityThemeHelper;
import unnamed.GuideRepository;
import unnamed.CloseUtils;
import unnamed.CollectionSizes;
import unnamed.CollectionUtils;
import unnamed.Country;
import unnamed.CountryItem;
import unnamed.DispatchTask;
import unnamed.MainThread;
import unnamed.DeferredTask;
import unnamed.EmptyLists;
import unnamed.FixedRows;
import unnamed.FocusRunnable;
import unnamed.HeaderItem;
import unnamed.Service2;
import unnamed.ItemComparator;
import unnamed.ItemHolder;
import unnamed.LazyValue;
import unnamed.SettingsTask;
import unnamed.LocaleWrapper;
import unnamed.Marker;
import unnamed.MenuAdapter;
import unnamed.MutableIndex;
import unnamed.NoBranchException;
import unnamed.ResultHandler;
import unnamed.SearchKeyListener;
import unnamed.SearchWatcher2;
import unnamed.ServiceItem;
import unnamed.StringUtils;
import unnamed.Theme;
import unnamed.ViewHolder;

public final class IntlActivity extends Activity {
    public static final int ZERO;
    public Theme theme;
    public TextView count;
    public EditText search;
    public RecyclerView recycler;
    /**
     * Computed lazily through DispatchTask and read only through isCompact(); it picks the padding
     * and whether initial focus is posted in onCreate.
     */
    public final LazyValue compactMode;
    /**
     * Starts empty, is replaced in onCreate from the saved preference string, and is what
     * rebuildItems() filters by the search query.
     */
    public List countries;
    /**
     * The rows currently shown; bindItem(), moveFocus() and getCountryCodes() all index into it,
     * so it must only be swapped by rebuildItems() just before the adapter refresh.
     */
    public List items;
    public final MenuAdapter adapter;

    static {
        ZERO = 0;
    }

    public IntlActivity() {
        DispatchTask compactCheck = new DispatchTask(this, (byte) 3);
        compactMode = new LazyValue(compactCheck);
        // Both lists start as the shared empty list, so bindItem() and getCountryCodes() never see
        // null before onCreate runs.
        items = countries = EmptyLists.EMPTY;
        adapter = new MenuAdapter(this, (byte) 1);
    }

    /**
     * Converts density-independent pixels to pixels, truncating toward zero; at a display density
     * of 2.0, dpToPx(8) gives 16.
     */
    public final int dpToPx(int value) {
        return (int) TypedValue.applyDimension(1, value, getResources().getDisplayMetrics());
    }

    @Override
    public final void attachBaseContext(Context context) {
        // The base context is swapped for LocaleWrapper's result before any resources are read
        // from it.
        super.attachBaseContext(LocaleWrapper.wrap(context));
    }

    public final boolean isCompact() {
        return (Boolean) compactMode.getValue();
    }

    /** Moves focus from the row at {@code position} by {@code step}, skipping header rows. */
    public final void moveFocus(int position, int step) {
        // A mutable holder is used so FocusRunnable can read the final target index computed by
        // the loop below.
        MutableIndex target = new MutableIndex();
        target.value = position + step;
        // Walks in the step direction past every header; from position 0 with step 1 and a header
        // at 1, the target becomes 2.
        while (target.value >= 0 && target.value < items.size() && items.get(target.value) instanceof HeaderItem) {
            target.value += step;
        }
        // Only a target inside the list is focused; running off either end falls through to the
        // checks below.
        if (target.value >= 0 && target.value < items.size()) {
            ViewHolder holder = recycler.findViewHolderForAdapterPosition(target.value);
            View view = holder != null ? holder.view : null;
            if (view != null) {
                view.requestFocus();
                return;
            }
            // The row is not laid out yet: scroll to it and focus it afterwards.
            recycler.scrollToPosition(target.value);
            recycler.post(new DeferredTask(this, target, (byte) 12));
            return;
        }
        // Moving up past the first row focuses the search box, but only while it is visible (0 is
        // View.VISIBLE); moving down past the last row does nothing.
        if (step < 0) {
            if (search.getVisibility() != View.VISIBLE) {
                return;
            }
            search.requestFocus();
        }
    }

    public final void bindItem(ItemHolder holder) {
        int position = holder.position();
        View row = holder.row;
        TextView state = holder.state;
        TextView title = holder.title;
        // If no item comes back for this position, the row is left as it was.
        Marker item = (Marker) CollectionUtils.getOrNull(position, items);
        if (item == null) {
            return;
        }
        // Focus is checked first because a focused row uses the focused colour for both texts,
        // overriding the shown/hidden colours.
        boolean focused = row.hasFocus();
        title.setTextColor(focused ? theme.focusedColor : theme.textColor);
        // The switch row reports the whole feature's on/off state, not any single key.
        if (item.equals(FixedRows.SWITCH)) {
            boolean enabled = GuideRepository.isEnabled();
            title.setText(R.string.intl_switch);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            state.setText(enabled ? R.string.intl_on : R.string.intl_off);
            state.setTextColor(focused ? theme.focusedColor : enabled ? theme.activeColor : theme.mutedColor);
            row.setAlpha(1.0F);
            return;
        }
        if (item.equals(FixedRows.TOGGLE_ALL)) {
            // The label counts only country rows that survived the current search; with 3 listed
            // and none enabled it reads "show all" with 3, and once any of them is enabled it
            // reads "hide all".
            ArrayList codes = getCountryCodes();
            Set enabledKeys = GuideRepository.getSelected();
            boolean anyShown = false;
            for (Object code : codes) {
                if (enabledKeys.contains(code)) {
                    anyShown = true;
                    break;
                }
            }
            title.setText(getString(anyShown ? R.string.cats_hide_all : R.string.cats_show_all, Integer.valueOf(codes.size())));
            title.setTypeface(Typeface.DEFAULT_BOLD);
            state.setText("");
            row.setAlpha(1.0F);
            return;
        }
        if (item instanceof HeaderItem) {
            // Header titles are upper-cased with the root locale so the result does not depend on
            // the device language.
            title.setText(getString(((HeaderItem) item).titleRes).toUpperCase(Locale.ROOT));
            title.setTextColor(theme.headerColor);
            state.setText("");
            return;
        }
        if (item instanceof ServiceItem) {
            Service2 service = ((ServiceItem) item).service;
            // Services are stored among the enabled keys as "svc:" plus the service id, so they
            // cannot clash with country codes.
            boolean shown = GuideRepository.getSelected().contains("svc:".concat(service.id));
            title.setText(service.name);
            title.setTypeface(Typeface.DEFAULT);
            state.setText(shown ? R.string.cats_shown : R.string.cats_hidden);
            state.setTextColor(focused ? theme.focusedColor : shown ? theme.activeColor : theme.mutedColor);
            // Hidden rows are dimmed to 0.55 opacity; shown rows are fully opaque.
            row.setAlpha(!shown ? 0.55F : 1.0F);
            return;
        }
        if (!(item instanceof CountryItem)) {
            // Every row type is handled above, so reaching here means an unexpected marker type.
            throw new NoBranchException();
        }
        Country country = ((CountryItem) item).country;
        // Countries are stored among the enabled keys by their bare code.
        boolean shown = GuideRepository.getSelected().contains(country.code);
        title.setText(country.name);
        title.setTypeface(Typeface.DEFAULT);
        state.setText(shown ? R.string.cats_shown : R.string.cats_hidden);
        state.setTextColor(focused ? theme.focusedColor : shown ? theme.activeColor : theme.mutedColor);
        row.setAlpha(!shown ? 0.55F : 1.0F);
    }

    /** Rebuilds the rows from the current search query. */
    public final void rebuildItems() {
        boolean enabled = GuideRepository.isEnabled();
        // The query is trimmed and lower-cased with the root locale, matching the lower-cased
        // names it is compared with.
        String query = StringUtils.trim(search.getText().toString()).toString().toLowerCase(Locale.ROOT);
        // When the feature is off the search box is gone and the list holds
        // only the switch row.
        search.setVisibility(enabled ? View.VISIBLE : View.GONE);
        ArrayList rows = new ArrayList<>();
        rows.add(FixedRows.SWITCH);
        if (enabled) {
            ArrayList matchedServices = new ArrayList<>();
            for (Object o : GuideRepository.services) {
                Service2 service = (Service2) o;
                // Services match by name substring only; an empty query matches everything.
                if (query.length() == 0 || StringUtils.contains(service.name.toLowerCase(Locale.ROOT), query)) {
                    matchedServices.add(service);
                }
            }
            // A section header is added only when at least one service matched, so an empty
            // section never shows.
            if (!matchedServices.isEmpty()) {
                rows.add(new HeaderItem(R.string.intl_services));
                for (Object o : matchedServices) {
                    rows.add(new ServiceItem((Service2) o));
                }
            }
            ArrayList matchedCountries = new ArrayList<>();
            for (Object o : countries) {
                Country country = (Country) o;
                // Countries match by name or by exact code.
                if (query.length() == 0
                        || StringUtils.contains(country.name.toLowerCase(Locale.ROOT), query)
                        || country.code.toLowerCase(Locale.ROOT).equals(query)) {
                    matchedCountries.add(country);
                }
            }
            if (!matchedCountries.isEmpty()) {
                rows.add(new HeaderItem(R.string.intl_countries));
                // The toggle-all row always sits directly under the countries header, above the
                // sorted country rows.
                rows.add(FixedRows.TOGGLE_ALL);
                // Countries are sorted with ItemComparator, while services keep the order of
                // GuideRepository.services.
                for (Country country : (List<Country>) CollectionUtils.sortedWith(matchedCountries, new ItemComparator((byte) 7))) {
                    rows.add(new CountryItem(country));
                }
            }
        }
        // items is replaced before the refresh so the adapter binds against the new rows, and the
        // count updates after.
        this.items = rows;
        adapter.notifyDataSetChanged();
        updateCount();
    }

    /**
     * Returns the codes of the country rows currently listed, in display order, so the toggle-all
     * row acts only on what the search left visible.
     */
    public final ArrayList getCountryCodes() {
        ArrayList countryRows = new ArrayList<>();
        for (Object o : items) {
            if (o instanceof CountryItem) {
                countryRows.add(o);
            }
        }
        ArrayList codes = new ArrayList<>(CollectionSizes.sizeOrDefault(countryRows));
        for (Object o : countryRows) {
            codes.add(((CountryItem) o).country.code);
        }
        return codes;
    }

    public final void updateCount() {
        boolean enabled = GuideRepository.isEnabled();
        String text;
        if (!enabled) {
            text = getString(R.string.intl_off);
        } else {
            // The count is the size of the whole enabled-key set, so service keys and countries
            // hidden by the search are included.
            int size = GuideRepository.getSelected().size();
            text = getResources().getQuantityString(R.plurals.intl_count, size, Integer.valueOf(size));
        }
        count.setText(text);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the feature is unavailable the activity closes and returns before any views or
        // state are set up.
        if (!GuideRepository.isPanelAllowed()) {
            finish();
            return;
        }
        this.theme = CloseUtils.themeOf(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(1);
        layout.setBackground(theme.background);
        // Padding is 16/12 dp in compact mode and 48/28/20 dp otherwise.
        layout.setPadding(dpToPx(isCompact() ? 16 : 48), dpToPx(isCompact() ? 12 : 28), dpToPx(isCompact() ? 16 : 48), dpToPx(!isCompact() ? 20 : 12));
        TextView countView = new TextView(this);
        countView.setTextColor(theme.mutedColor);
        countView.setTextSize(2, 14.0F);
        this.count = countView;
        layout.addView(CloseUtils.header(this, theme, isCompact(), getString(R.string.intl_title), null, count));
        TextView help = new TextView(this);
        help.setText(R.string.intl_help);
        help.setTextColor(theme.mutedColor);
        help.setTextSize(2, 14.0F);
        help.setPadding(0, dpToPx(6), 0, dpToPx(10));
        layout.addView(help);
        EditText field = new EditText(this);
        field.setHint(R.string.intl_search);
        field.setSingleLine();
        field.setTextColor(theme.textColor);
        field.setHintTextColor(theme.mutedColor);
        field.setTextSize(2, 16.0F);
        field.setPadding(dpToPx(14), dpToPx(10), dpToPx(14), dpToPx(10));
        StateListDrawable background = new StateListDrawable();
        GradientDrawable focusedBackground = new GradientDrawable();
        focusedBackground.setColor(theme.fieldColor);
        focusedBackground.setStroke(dpToPx(2), theme.accentColor);
        focusedBackground.setCornerRadius(dpToPx(8));
        // A StateListDrawable uses the first matching state, so the focused drawable must be added
        // before the empty-state fallback.
        background.addState(new int[]{android.R.attr.state_focused}, focusedBackground);
        GradientDrawable normalBackground = new GradientDrawable();
        normalBackground.setColor(theme.fieldColor);
        normalBackground.setCornerRadius(dpToPx(8));
        background.addState(new int[0], normalBackground);
        field.setBackground(background);
        field.addTextChangedListener(new SearchWatcher2(this, (byte) 2));
        field.setOnKeyListener(new SearchKeyListener(this, (byte) 1));
        this.search = field;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.bottomMargin = dpToPx(8);
        layout.addView(field, params);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(1));
        list.setAdapter(adapter);
        list.setItemAnimator(null);
        list.setOverScrollMode(2);
        this.recycler = list;
        // Zero height with weight 1 lets the list take all space left under the header, help text
        // and search box.
        layout.addView(list, new LinearLayout.LayoutParams(-1, 0, 1.0F));
        setContentView(layout);
        SharedPreferences prefs = GuideRepository.prefs;
        // Saved countries are shown at once so the list is usable before the background load
        // returns.
        String saved = prefs.getString("countries", null);
        countries = saved != null ? GuideRepository.parseCountries(saved) : EmptyLists.EMPTY;
        rebuildItems();
        // Initial focus is posted so it runs after the list's first layout, and only outside
        // compact mode.
        if (!isCompact()) {
            recycler.post(new FocusRunnable(this, (byte) 0));
        }
        if (countries.isEmpty()) {
            // With nothing cached this overrides the count that rebuildItems() just wrote.
            count.setText(R.string.loading);
        }
        MainThread.runAsync(new SettingsTask((byte) 2), new ResultHandler(this, (byte) 4));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The theme helper runs on every resume, not just on creation.
        ActivityThemeHelper.apply(this);
    }
}
