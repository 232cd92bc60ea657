/*
 * Lists the categories of three sections (live, vod and series) as one flat row list in a
 * RecyclerView, and lets the user show or hide each category or a whole prefix group of
 * categories. onCreate builds the layout in code and starts a background task, and applyFilter
 * rebuilds rows from allSections and the search text. bindRow fills each holder by reading
 * HiddenStateStore at bind time, so hidden state is never copied into the rows. setGroupHidden
 * writes that state for many categories at once, then rebinds the attached views and the count
 * label. moveFocus steps directional focus through rows, with the search box above the first row.
 */
package com.pritatro.player.ui;

import android.graphics.Typeface;
import android.view.ViewGroup;

import com.pritatro.player.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import unnamed.ActivityThemeHelper;
import unnamed.AdultContentFilter;
import unnamed.Category;
import unnamed.CategoryHolder;
import unnamed.CategoryItem;
import unnamed.CategoryRow;
import unnamed.ChannelRow;
import unnamed.CloseUtils;
import unnamed.CollectionSizes;
import unnamed.CollectionUtils;
import unnamed.Comparator2;
import unnamed.DeferredTask;
import unnamed.EmptyLists;
import unnamed.GroupHeaderRow;
import unnamed.GroupRow;
import unnamed.HiddenStateStore;
import unnamed.ViewHolder;
import unnamed.LazyValue;
import unnamed.ListUtils;
import unnamed.LocaleWrapper;
import unnamed.MainThread;
import unnamed.MenuAdapter;
import unnamed.MutableIndex;
import unnamed.Pair2;
import unnamed.ResultHandler;
import unnamed.DispatchTask;
import unnamed.SearchKeyListener;
import unnamed.SearchWatcher2;
import unnamed.SettingsTask;
import unnamed.StringUtils;
import unnamed.Theme;
import unnamed.UnexpectedRowException;

/** Screen for showing or hiding the live, movie and series categories. */
public final class CategoriesActivity extends android.app.Activity {

    public static final int ZERO = 0;

    public android.widget.TextView countView;

    public final LazyValue wideLazy = new LazyValue(new DispatchTask(this, (byte) 2));
    /**
     * Unboxes the Boolean held by wideLazy; onCreate picks smaller paddings when it is true, for
     * example 16 dp instead of 48 dp at the sides.
     */
    public final boolean isWide() { return ((Boolean) wideLazy.getValue()).booleanValue(); }
    /**
     * Truncates the converted float toward zero, so at a density of 1.5 the value 7 gives 10.5 and
     * then 10 px.
     */
    public final int dpToPx(int value) {
        return (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public android.widget.EditText searchBox;
    public androidx.recyclerview.widget.RecyclerView recycler;


    /**
     * Rows in display order; bindRow uses a holder's position as an index into this list.
     * applyFilter replaces it as a whole and never edits it in place.
     */
    public List rows = EmptyLists.EMPTY;

    /**
     * Wrapping the base context here, before onCreate, means every getString call in this activity
     * resolves through the wrapped context.
     */
    @Override public final void attachBaseContext(android.content.Context base) {
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    /**
     * Each element is read as a Pair2 whose first is a section key ("live", "vod" or "series") and
     * whose second is a Category.
     */
    public List allSections = EmptyLists.EMPTY;

    public Theme theme;

    /**
     * Built when the instance is created, so onCreate can attach it to the recycler straight away.
     */
    public final MenuAdapter adapter = new MenuAdapter(this, (byte) 0);

    /* Moves focus to the next row in the given direction, skipping section headers; before the first row it goes to the search box. */
    public final void moveFocus(int from, int direction) {
        // The target index is held in a MutableIndex so the posted DeferredTask can read the same
        // position later.
        MutableIndex group = new MutableIndex();
        group.value = from + direction;
        // Only CategoryItem rows are skipped. GroupHeaderRow, GroupRow and ChannelRow rows can all
        // take focus.
        while (group.value >= 0 && group.value < this.rows.size() && this.rows.get(group.value) instanceof CategoryItem) {
            group.value += direction;
        }
        // Example: from 1 with direction -1 reaches index 0, a CategoryItem, so the index moves on
        // to -1 and focus goes to the search box. Running off the end while moving down does
        // nothing.
        if (group.value < 0 || group.value >= rows.size()) { if (direction < 0) { ((android.view.View)this.searchBox).requestFocus(); } return; }
        androidx.recyclerview.widget.RecyclerView recyclerView = this.recycler;
        ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(group.value);
        android.view.View view = holder != null ? holder.itemView : null;
        // A view is present only when the row's holder currently exists. Otherwise the index is
        // passed to recycler.c0, and the focus step is retried in a DeferredTask posted to the
        // view's message queue.
        if (view != null) {
            view.requestFocus();
            return;
        }
        androidx.recyclerview.widget.RecyclerView recycler = this.recycler;
        recycler.scrollToPosition(group.value);
        androidx.recyclerview.widget.RecyclerView recycle = this.recycler;
        recycle.post(new DeferredTask(this, group, (byte) 5));
    }

    /* Binds one row's texts, colors and alpha from the hidden state of its categories. */
    public final void bindRow(CategoryHolder holder) {
        List items = this.rows;
        // When getOrNull yields null for this position, the holder is left exactly as it was.
        int position = holder.position();
        android.view.View view = holder.row;
        android.widget.TextView textView = holder.subtitle;
        android.widget.TextView textView2 = holder.title;
        final android.widget.TextView captions = textView;
        CategoryRow itemRow = (CategoryRow) CollectionUtils.getOrNull(position, items);
        if (itemRow == null) return;
        boolean hasFocus = view.hasFocus();
        // Focused rows use the focus text color in every branch that sets a color.
        int textColor = hasFocus ? theme.focusText : theme.text;
        if (itemRow instanceof CategoryItem) {
            String upperCase = this.getString(((CategoryItem) itemRow).title);
            // Locale.ROOT keeps the uppercasing independent of the device locale.
            upperCase = upperCase.toUpperCase(Locale.ROOT);
            textView2.setText(upperCase);
            captions.setText("");
            view.setAlpha(1.0f);
        } else if (itemRow instanceof GroupHeaderRow) {
            final String group = ((GroupHeaderRow) itemRow).group;
            // Counts only the ChannelRow entries now in rows. While searching, the hide-all or
            // show-all label covers just the matching categories.
            List groupItems = this.getGroupItems(group);
            boolean shownAll = false;
            for (Object o : groupItems) {
                // The label offers hide-all as soon as one category in the section is shown. It
                // offers show-all only when every category is hidden, or when the section has
                // none.
                if (!HiddenStateStore.isHidden(group, (Category) o)) { shownAll = true; break; }
            }
            textView2.setText(this.getString(shownAll ? R.string.cats_hide_all : R.string.cats_show_all, groupItems.size()));
            textView2.setTextColor(textColor);
            textView2.setTypeface(Typeface.DEFAULT_BOLD);
            captions.setText("");
            view.setAlpha(1.0f);
        } else if (itemRow instanceof GroupRow) {
            GroupRow groupRow = (GroupRow) itemRow;
            List channels = groupRow.channels;
            String groupName = groupRow.group;
            int hiddenCount = 0;
            // Example: 5 categories with 2 hidden gives cats_some with 3 and 5, and the row stays
            // fully opaque. With 5 hidden it shows cats_hidden at alpha 0.6, and with 0 hidden it
            // shows cats_shown.
            if (!channels.isEmpty()) {
                for (Object o : channels) {
                    if (HiddenStateStore.isHidden(groupName, (Category) o)) {
                        hiddenCount++;
                        if (hiddenCount < 0) throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }
            Pair2 stateInfo;
            if (hiddenCount == 0) stateInfo = new Pair2(this.getString(R.string.cats_shown), Boolean.TRUE);
            else if (hiddenCount == channels.size()) stateInfo = new Pair2(this.getString(R.string.cats_hidden), Boolean.FALSE);
            else stateInfo = new Pair2(this.getString(R.string.cats_some, channels.size() - hiddenCount, channels.size()), Boolean.TRUE);
            String stateText = (String) stateInfo.first;
            boolean groupShown = ((Boolean) stateInfo.second).booleanValue();
            textView2.setText(this.getString(R.string.cats_group, groupRow.label, channels.size()));
            textView2.setTextColor(textColor);
            textView2.setTypeface(Typeface.DEFAULT_BOLD);
            captions.setText(stateText);
            captions.setTextColor(hasFocus ? theme.focusText : groupShown ? theme.dimText : theme.hintText);
            view.setAlpha(groupShown ? 1.0f : 0.6f);
        } else if (itemRow instanceof ChannelRow) {
            ChannelRow channelRow = (ChannelRow) itemRow;
            boolean hidden = HiddenStateStore.isHidden(channelRow.group, channelRow.channel);
            textView2.setText(channelRow.channel.name);
            textView2.setTextColor(textColor);
            // The typeface is reset here because group and header rows set bold, and a holder can
            // be bound to any row type.
            textView2.setTypeface(Typeface.DEFAULT);
            captions.setText(this.getString(hidden ? R.string.cats_hidden : R.string.cats_shown));
            captions.setTextColor(hasFocus ? theme.focusText : hidden ? theme.hintText : theme.dimText);
            view.setAlpha(hidden ? 0.55f : 1.0f);
        } else {
            // Any row type outside the four handled above is rejected, so a new row type also
            // needs a branch here.
            throw new UnexpectedRowException();
        }
    }

    /**
     * For each section in a fixed order, it adds a CategoryItem title and a GroupHeaderRow. When
     * not searching, GroupRow entries follow, and then one ChannelRow per category. Sections with
     * no categories add no rows at all.
     */
    public final void applyFilter() {
        android.widget.EditText editText = this.searchBox;
        // The query is trimmed and lowercased, and each category name is lowercased too, so
        // matching ignores case and surrounding spaces.
        String queryText = StringUtils.trim(editText.getText().toString())
            .toString().toLowerCase(Locale.ROOT);

        boolean isSearching = queryText.length() != 0;

        List list = new ArrayList();
        for (Pair2 p : ListUtils.listOf(new Pair2[]{new Pair2("live", R.string.pin_sec_live), new Pair2("vod", R.string.pin_sec_movies), new Pair2("series", R.string.pin_sec_series)})) {
            String first = (String) p.first;
            int second = ((Number) p.second).intValue();

            List boniteli = new ArrayList();
            for (Object o : allSections) {
                if (Objects.equals(((Pair2) o).first, first)) {
                    boniteli.add(o);
                }
            }

            List filteredItems;
            // A search narrows the categories by substring and skips prefix grouping, so search
            // results contain only header and ChannelRow rows.
            if (isSearching) {
                filteredItems = new ArrayList();
                for (Object o : boniteli) {
                    String name = ((Category) ((Pair2) o).second).name;
                    String lower = name.toLowerCase(Locale.ROOT);
                    if (StringUtils.contains(lower, queryText)) {
                        filteredItems.add(o);
                    }
                }
            } else {
                filteredItems = boniteli;
            }

            List categories = new ArrayList(CollectionSizes.sizeOrDefault(filteredItems));

            for (Object o : filteredItems) {
                categories.add((Category) ((Pair2) o).second);
            }

            // With an empty section skipped, moveFocus never lands on a title that has nothing
            // under it.
            if (categories.isEmpty()) continue;

            list.add(new CategoryItem(first, second));
            list.add(new GroupHeaderRow(first));

            if (!isSearching) {
                /* Group by the name prefix before '|' or ':' (only when the prefix is 2 to 24 characters long). */
                Map map = new LinkedHashMap();
                for (Object cat : categories) {
                    String name = ((Category) cat).name;
                    // Example: "US| News" has its separator at index 2, so the prefix is "US". "A:
                    // x" has its separator at index 1, so it gets no prefix. " A| x" trims to "A",
                    // which is too short, so it gets no prefix either.
                    int idx = StringUtils.indexOfAny(name, new char[]{'|', ':'}, 0, false);
                    String prefix = null;
                    if (idx >= 2) {
                        String substr = name.substring(0, idx);
                        prefix = StringUtils.trim(substr).toString();
                        int len = prefix.length();
                        if (len < 2 || len >= 25) {
                            prefix = null;
                        }
                    }
                    // The LinkedHashMap keeps the first-seen order of prefixes and gathers every
                    // category that shares a prefix. Categories with no prefix collect under the
                    // null key.
                    Object caty = map.get(prefix);
                    if (caty == null) {
                        caty = new ArrayList();
                        map.put(prefix, caty);
                    }
                    ((List) caty).add(cat);
                }
                // The null key holds the categories without a prefix, and it never becomes a
                // GroupRow.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    if (entry.getKey() != null) {
                        linkedHashMap.put(entry.getKey(), entry.getValue());
                    }
                }
                LinkedHashMap largeGroups = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                    // A prefix shared by only one category makes no group. That category still
                    // gets its own ChannelRow below.
                    if (((List) entry.getValue()).size() >= 2) {
                        largeGroups.put(entry.getKey(), entry.getValue());
                    }
                }
                // The TreeMap orders the group rows by the Comparator2 variant built with 3, not
                // by first-seen order.
                TreeMap treeMap = new TreeMap(new Comparator2((byte) 3));
                treeMap.putAll(largeGroups);
                for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
                    String prefix = (String) entry.getKey();
                    List groups = (List) entry.getValue();
                    list.add(new GroupRow(first, Objects.requireNonNull(prefix), Objects.requireNonNull(groups)));
                }
            }

            // Every category, grouped or not, also gets its own ChannelRow, sorted by the
            // Comparator2 variant built with 4.
            List sorted = CollectionUtils.sortedWith(categories, new Comparator2((byte) 4));
            for (Object cat : sorted) {
                Category category = (Category) cat;
                ChannelRow channelRow = new ChannelRow(first, category);

                list.add(channelRow);
            }
        }

        // The rows are swapped before the adapter is notified, so binding always reads the new
        // list.
        this.rows = list;
        this.adapter.notifyDataSetChanged();
        this.updateCountLabel();
    }

    /**
     * Derives the members of a section from the current rows, not from allSections. An active
     * search therefore limits the result to the matching categories.
     */
    public final java.util.ArrayList getGroupItems(String group) {
        Iterable iterable2 = this.rows;
        ArrayList destination = new ArrayList();
        for (Object o : iterable2) {
            if (o instanceof ChannelRow) {
                destination.add(o);
            }
        }
        ArrayList destination2 = new ArrayList();
        for (Object o : destination) {
            ChannelRow row = (ChannelRow) o;
            boolean matches = row.group.equals(group);
            if (matches) { destination2.add(o); }
        }
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(destination2));
        for (Object o : destination2) {
            arrayList.add(((ChannelRow) o).channel);
        }
        return arrayList;
    }

    public final void setGroupHidden(String group, List channels) {
        /* Hide all when at least one is still shown, otherwise show all. */
        boolean shouldHide = false;
        // With an empty list, shouldHide stays false and save receives no keys.
        if (!channels.isEmpty()) {
            for (Object element : channels) {
                Category channel = (Category) element;
                if (!HiddenStateStore.isHidden(group, channel)) {
                    shouldHide = true;
                    break;
                }
            }
        }
        List keys = new ArrayList(CollectionSizes.sizeOrDefault(channels));
        for (Object item : channels) {
            // Keys come from AdultContentFilter.makeKey with the section and category id, so equal
            // ids in different sections stay separate.
            keys.add(AdultContentFilter.makeKey(group, ((Category) item).id));
        }
        HiddenStateStore.save(keys, shouldHide);

        // Only the attached child views are rebound, in place, because the row list itself does
        // not change. Rows that scroll into view later read the new state when they are bound.
        ViewGroup recyclerGroup = recycler;
        int length = recyclerGroup.getChildCount();
        for (int i = 0; i < length; i++) {
            androidx.recyclerview.widget.RecyclerView recyclerView = recycler;
            ViewHolder childViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            CategoryHolder categoryHolder = childViewHolder instanceof CategoryHolder ? (CategoryHolder) childViewHolder : null;
            if (categoryHolder != null) {
                bindRow(categoryHolder);
            }
        }
        updateCountLabel();
    }

    public final void updateCountLabel() {
        android.widget.TextView textView = this.countView;
        // The count covers every hidden entry in the store, across all sections and whatever the
        // search filter.
        int count = HiddenStateStore.hidden.size();
        textView.setText(count == 0 ? this.getString(R.string.cats_all_shown) : this.getString(R.string.cats_count, count));
    }

    @Override public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before any view is built, because all colors and the background
        // below come from it.
        this.theme = CloseUtils.themeFor(this);

        android.widget.LinearLayout linearLayout = new android.widget.LinearLayout(this);
        linearLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
        linearLayout.setBackground(this.theme.background);
        int start = this.dpToPx(isWide() ? 16 : 48);
        int top = this.dpToPx(isWide() ? 12 : 28);
        int end = this.dpToPx(isWide() ? 16 : 48);
        int bottom = this.dpToPx(isWide() ? 12 : 20);
        linearLayout.setPadding(start, top, end, bottom);

        // The count label is created first because the header built next takes it as an argument.
        android.widget.TextView countView = new android.widget.TextView(this);
        countView.setTextColor(this.theme.hintText);
        countView.setTextSize(2, 14.0f);
        this.countView = countView;

        final String string = this.getString(R.string.cats_title);

        android.view.View view = CloseUtils.header(this, this.theme, isWide(), string, null, this.countView);
        linearLayout.addView(view);

        android.widget.TextView textView = new android.widget.TextView(this);
        textView.setText(R.string.cats_help);
        textView.setTextColor(this.theme.hintText);
        textView.setTextSize(2, 14.0f);
        textView.setPadding(0, this.dpToPx(6), 0, this.dpToPx(10));
        linearLayout.addView(textView);

        android.widget.EditText editText = new android.widget.EditText(this);
        editText.setHint(R.string.cats_search);
        editText.setSingleLine();
        editText.setTextColor(this.theme.text);
        editText.setHintTextColor(this.theme.hintText);
        editText.setTextSize(2, 16.0f);
        editText.setPadding(this.dpToPx(14), this.dpToPx(10), this.dpToPx(14), this.dpToPx(10));

        android.graphics.drawable.GradientDrawable gradientDrawable = new android.graphics.drawable.GradientDrawable();
        gradientDrawable.setColor(this.theme.fill);
        gradientDrawable.setStroke(this.dpToPx(2), this.theme.stroke);
        gradientDrawable.setCornerRadius(this.dpToPx(8));
        // The state list gives the search box a stroked border in the listed state and a plain
        // filled shape in every other state. The second entry has an empty state set, so it
        // matches any state.
        final android.graphics.drawable.StateListDrawable stateListDrawable = new android.graphics.drawable.StateListDrawable();
        int[] iArr = {16842908};
        stateListDrawable.addState(iArr, gradientDrawable);
        int[] iArr2 = new int[0];

        android.graphics.drawable.GradientDrawable gradientDrawable2 = new android.graphics.drawable.GradientDrawable();
        gradientDrawable2.setColor(this.theme.fill);
        gradientDrawable2.setCornerRadius(this.dpToPx(8));
        stateListDrawable.addState(iArr2, gradientDrawable2);
        editText.setBackground(stateListDrawable);

        SearchWatcher2 searchWatcher2 = new SearchWatcher2(this, (byte) 1);
        // The text watcher and key listener receive this activity, and the field is stored so
        // applyFilter and moveFocus can read the box.
        editText.addTextChangedListener(searchWatcher2);
        this.searchBox = editText;

        SearchKeyListener searchKeyListener = new SearchKeyListener(this, (byte) 0);
        editText.setOnKeyListener(searchKeyListener);

        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = this.dpToPx(8);
        linearLayout.addView(editText, layoutParams);

        androidx.recyclerview.widget.RecyclerView recyclerView = new androidx.recyclerview.widget.RecyclerView(this);
        androidx.recyclerview.widget.LinearLayoutManager linearLayoutManager = new androidx.recyclerview.widget.LinearLayoutManager(1);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(this.adapter);
        // With no item animator, rebinding and data changes appear at once.
        recyclerView.setItemAnimator(null);
        recyclerView.setOverScrollMode(2);
        this.recycler = recyclerView;
        // A zero height with weight 1 makes the list take all the height left under the header,
        // help text and search box.
        android.widget.LinearLayout.LayoutParams layoutParams2 = new android.widget.LinearLayout.LayoutParams(-1, 0, 1.0f);
        linearLayout.addView(recyclerView, layoutParams2);

        setContentView(linearLayout);
        // The loading text stays until updateCountLabel next runs, for example at the end of
        // applyFilter.
        this.countView.setText(R.string.loading);
        SettingsTask settingsTask = new SettingsTask((byte) 0);
        ResultHandler resultHandler = new ResultHandler(this, (byte) 2);
        // SettingsTask is handed to MainThread.execute together with a ResultHandler bound to this
        // activity.
        MainThread.execute(settingsTask, resultHandler);
    }

    @Override public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only after onCreate.
        ActivityThemeHelper.apply(this);
    }
}
