/*
 * Runs a TV-oriented browse screen for one media kind (movies or series), with a hero area at the
 * top and a vertical list of category rows of posters below. onCreate binds the views and wires
 * the adapter's focus, open and long-press callbacks, then loadCatalog either reuses rows the
 * repository can already build or fetches categories and streams in the background, and
 * refreshContent pushes the rows into the adapter. Each focus change goes through onItemFocused,
 * which fills the hero, queues detail and poster preloads around the focus, and debounces work
 * through the shared main-thread handler. The loaded, signature and cachedVersion fields let
 * onResume decide whether rows must be rebuilt. pendingFocus and Prefs.pendingPlay carry a focus
 * target across a visit to DetailActivity or a restore.
 */
package com.pritatro.player.vod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatro.player.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import unnamed.ActionDispatcher;
import unnamed.ActionTask2;
import unnamed.ActivityThemeHelper;
import unnamed.AdultContentFilter;
import unnamed.ClickListener;
import unnamed.CloseUtils;
import unnamed.CollectionUtils;
import unnamed.ContentRepository;
import unnamed.ContextSpan;
import unnamed.DeviceUtils;
import unnamed.EmptyLists;
import unnamed.GlobalKeyHandler;
import unnamed.GuideListener;
import unnamed.HeroRunnable;
import unnamed.HeroScroller;
import unnamed.ImageLoader;
import unnamed.InsetsHelper;
import unnamed.InsetsListener;
import unnamed.ItemFocusRunnable;
import unnamed.ItemListener;
import unnamed.JsonCacheLoader;
import unnamed.LayoutChangeListener;
import unnamed.ListUtils;
import unnamed.LiveState;
import unnamed.LoadCallback;
import unnamed.LocaleWrapper;
import unnamed.MainThread;
import unnamed.MediaType;
import unnamed.MovieDetails;
import unnamed.PageType;
import unnamed.Pair2;
import unnamed.PendingFocusRunnable;
import unnamed.PendingPlayRequest;
import unnamed.PosterListener;
import unnamed.Prefs;
import unnamed.RowFocusRunnable;
import unnamed.RowViewHolder;
import unnamed.ScrollLayoutManager;
import unnamed.Section;
import unnamed.SearchWatcher2;
import unnamed.SmoothScroller;
import unnamed.StringUtils;
import unnamed.ToastRunnable;
import unnamed.ViewHolderBase;
import unnamed.VideoAdapter;
import unnamed.MovieInfo;
import unnamed.ApiClient;

public final class BrowseActivity extends Activity implements GuideListener {
    /**
     * Handed to DetailActivity through this static field: openItem sets it just before starting
     * that activity.
     */
    public static MovieInfo selectedItem;

    public RecyclerView rowsView;
    public ImageView heroImage;
    public TextView heroTitle;
    public ImageView heroBlur;
    public TextView heroKind;
    public TextView heroMeta;
    public TextView heroPlot;
    public EditText searchBox;
    public TextView loading;
    public MediaType kind;

    /**
     * Main-looper handler shared by heroFetchTask and prefetchTask, so removeCallbacks on it can
     * cancel and restart their delays.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public VideoAdapter adapter;
    /**
     * Set only by refreshContent once rows exist; openSearch and onResume do nothing until it is
     * true.
     */
    public boolean loaded;
    public boolean loadFailed;
    public int heroWidth, heroIndex;
    public MovieInfo heroItem;
    public TextView listBtn;
    /**
     * Cache key of the rows currently shown. onResume compares it with a fresh key to detect
     * catalog changes made elsewhere.
     */
    public String signature = "";
    public MovieInfo pendingFocus;
    public boolean longPressHandled;
    /**
     * Filter version the current rows were built with. A mismatch in onResume forces a full
     * rebuild.
     */
    public int cachedVersion = AdultContentFilter.version;

    public final void loadHeroImage(String url) {
        heroImage.setTag(url);
        // The result returned here is applied right away, and the url is also handed to the
        // ActionTask2 callback. The tag set on the line before lets applyHeroBitmap drop any
        // bitmap for a url the hero no longer shows.
        Bitmap bmp = ImageLoader.loadBitmap(url, heroWidth, new ActionTask2(url, this, (byte) 1));
        applyHeroBitmap(this, url, bmp);
    }

    public static final void applyHeroBitmap(BrowseActivity activity, String url, Bitmap bmp) {
        // Ignore bitmaps that arrive after the hero has moved on to another image
        if (!Objects.equals(activity.heroImage.getTag(), url)) {
            return;
        }
        // Portrait images sit at the end edge, and a 12-pixel-wide copy scaled with filtering
        // fills the blur layer. For example, 600x900 gives 12 by 900*12/600 = 18. Null or
        // landscape bitmaps are center-cropped and the blur is cleared.
        if (bmp != null && bmp.getHeight() > bmp.getWidth()) {
            activity.heroImage.setScaleType(ImageView.ScaleType.FIT_END);
            activity.heroBlur.setImageBitmap(Bitmap.createScaledBitmap(bmp, 12,
                    Math.max(1, (int) (bmp.getHeight() * 12f / bmp.getWidth())), true));
        } else {
            activity.heroImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            activity.heroBlur.setImageDrawable(null);
        }
        // A null bitmap clears the image, which is how loadHeroImage(null) blanks the hero.
        activity.heroImage.setImageBitmap(bmp);
    }

    public final void bindHero(MovieInfo item, MovieDetails d) {
        heroTitle.setText(d.title);
        // Joins only the non-null parts: the starred rating, the release date, the first two
        // comma-split genres, and the duration. For example, the genre "Drama,Crime,Thriller"
        // shows as "Drama, Crime".
        heroMeta.setText(CollectionUtils.joinToString(ListUtils.listOfNotNull(new String[]{
                d.rating != null ? "★ " + d.rating : null,
                d.releaseDate,
                d.genre != null ? CollectionUtils.joinToString(
                        CollectionUtils.take(StringUtils.split(d.genre, new char[]{','}, 6), 2),
                        ", ", null, null, 62) : null,
                d.duration}), "   ·   ", null, null, 62));
        heroPlot.setText(d.plot);
        // Prefers the backdrop, then the cover, then the list poster of the item.
        String cover = d.backdropUrl != null ? d.backdropUrl : (d.coverUrl != null ? d.coverUrl : item.posterUrl);
        loadHeroImage(cover);
    }

    public final void onItemFocused(MovieInfo item, int index) {
        heroItem = item;
        heroIndex = index;
        // For locked items, both pending tasks are cancelled so a delayed fetch cannot fill the
        // hero with details of the locked item.
        if (CloseUtils.isLocked(item)) {
            handler.removeCallbacks(heroFetchTask);
            handler.removeCallbacks(prefetchTask);
            // Appends two spaces and an invisible word-joiner character to the raw title. The
            // character is only an anchor for a ContextSpan covering just that one position.
            SpannableStringBuilder title = new SpannableStringBuilder(item.rawTitle).append("  ");
            int start = title.length();
            title.append("\u2060");
            title.setSpan(new ContextSpan(Objects.requireNonNull(getApplicationContext())), start, title.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            heroTitle.setText(title);
            heroMeta.setText(R.string.pin_locked_meta);
            heroPlot.setText(R.string.pin_locked_plot);
            loadHeroImage(null);
            return;
        }
        // Smooth-scrolls the outer row list so the focused row's position is the scroll target.
        SmoothScroller scroller = new HeroScroller(this);
        scroller.targetPosition = index;
        ScrollLayoutManager lm = rowsView.getLayoutManager();
        if (lm != null) {
            lm.startSmoothScroll(scroller);
        }
        heroTitle.setText(item.title);
        heroMeta.setText(CollectionUtils.joinToString(ListUtils.listOfNotNull(new String[]{
                item.imageUrl != null ? "★ " + item.imageUrl : null, item.year}), "   ·   ", null, null, 62));
        updateListButton(item);
        List<Section> rows = adapter.sections;
        Integer colObj = null;
        // Finds the column of the item in its row. Both checks must pass before any preloading, so
        // a stale index or an item no longer in the row skips preloading but still fills the hero.
        Section rowSec = CollectionUtils.getOrNull(index, rows);
        List<MovieInfo> rowList = rowSec != null ? rowSec.items : null;
        if (rowList != null) {
            int idx = rowList.indexOf(item);
            colObj = idx >= 0 ? idx : null;
        }
        if (rowList != null && colObj != null) {
            int col = colObj;
            List<Section> rs = rows;
            List<MovieInfo> thisRow = rs.get(index).items;
            // Preload details for the items the user is moving towards
            List<MovieInfo> batch = new ArrayList<>();
            batch.add(item);
            // Same row as last time and further right means the user moves right: queue the next
            // five items plus the one to the left. For example, col 4 after lastIndex 3 queues
            // cols 5 to 9 and col 3.
            if (index == lastRow && col > lastIndex) {
                for (int i = 1; i < 6; i++) {
                    MovieInfo m = CollectionUtils.getOrNull(col + i, thisRow);
                    if (m != null) {
                        batch.add(m);
                    }
                }
                MovieInfo m = CollectionUtils.getOrNull(col - 1, thisRow);
                if (m != null) {
                    batch.add(m);
                }
            } else if (index == lastRow && col < lastIndex) {
                for (int i = 1; i < 6; i++) {
                    MovieInfo m = CollectionUtils.getOrNull(col - i, thisRow);
                    if (m != null) {
                        batch.add(m);
                    }
                }
                MovieInfo m = CollectionUtils.getOrNull(col + 1, thisRow);
                if (m != null) {
                    batch.add(m);
                }
            } else {
                for (int i = 1; i < 6; i++) {
                    MovieInfo m = CollectionUtils.getOrNull(col + i, thisRow);
                    if (m != null) {
                        batch.add(m);
                    }
                    MovieInfo n = CollectionUtils.getOrNull(col - i, thisRow);
                    if (n != null) {
                        batch.add(n);
                    }
                }
                // The row in the direction of travel comes first. For example, lastRow 2 and index
                // 3 give adj 4 and second 2, while index 1 gives adj 0 and second 2.
                int adj = index >= lastRow ? index + 1 : index - 1;
                int second = adj > index ? index - 1 : index + 1;
                for (Integer z : ListUtils.listOf(new Integer[]{adj, second})) {
                    Section rr = CollectionUtils.getOrNull(z, rs);
                    List<MovieInfo> neighbor = rr != null ? rr.items : null;
                    if (neighbor != null) {
                        for (int x = col; x <= col + 1; x++) {
                            MovieInfo k = CollectionUtils.getOrNull(x, neighbor);
                            if (k != null) {
                                batch.add(k);
                            }
                        }
                    }
                }
            }
            // Recorded after the branch choice so the next focus can compare against this one.
            lastRow = index;
            lastIndex = col;
            ContentRepository.enqueuePreload(heroWidth, batch, false);
            handler.removeCallbacks(prefetchTask);
            // Restarting the delay means prefetchTask runs only once focus rests for 1200 ms.
            handler.postDelayed(prefetchTask, 1200);
            // Warm the poster cache around the focused item and in the neighbouring rows
            int posterPx = getResources().getDimensionPixelSize(R.dimen.vod_poster_h);
            List<Pair2<String, Integer>> posters = new ArrayList<>();
            Section crSec = CollectionUtils.getOrNull(index, rs);
            List<MovieInfo> curRow = crSec != null ? crSec.items : null;
            if (curRow != null) {
                // Current row: up to ten posters to the right and three to the left. getOrNull
                // drops indexes past either end.
                for (int i = 1; i <= 10; i++) {
                    MovieInfo m = CollectionUtils.getOrNull(col + i, curRow);
                    if (m != null) {
                        posters.add(new Pair2<>(m.subtitle, posterPx));
                    }
                }
                for (int i = 1; i <= 3; i++) {
                    MovieInfo m = CollectionUtils.getOrNull(col - i, curRow);
                    if (m != null) {
                        posters.add(new Pair2<>(m.subtitle, posterPx));
                    }
                }
            }
            // Next, previous and second-next rows get a ten-wide window starting three columns
            // before the focus, clamped at 0. For example, col 1 reads cols 0 to 9, or fewer if
            // the row is shorter. If start lies past the row's end, end is clamped below it and
            // nothing is added.
            for (Integer z : ListUtils.listOf(new Integer[]{index + 1, index - 1, index + 2})) {
                Section rr = CollectionUtils.getOrNull(z, rs);
                List<MovieInfo> neighbor = rr != null ? rr.items : null;
                if (neighbor != null) {
                    int start = col - 3;
                    if (start < 0) {
                        start = 0;
                    }
                    int end = start + 10;
                    if (end > neighbor.size()) {
                        end = neighbor.size();
                    }
                    for (int x = start; x < end; x++) {
                        posters.add(new Pair2<>(neighbor.get(x).subtitle, posterPx));
                    }
                }
            }
            ImageLoader.enqueueAhead(posters, false);
        }
        // Cached details fill the hero at once. Otherwise the plot and image are blanked and
        // heroFetchTask is debounced by 150 ms, so quick scrolling does not fetch every item
        // passed.
        MovieDetails cached = ContentRepository.getCachedDetails(item);
        if (cached != null) {
            bindHero(item, cached);
        } else {
            heroPlot.setText("");
            loadHeroImage(null);
            handler.removeCallbacks(heroFetchTask);
            handler.postDelayed(heroFetchTask, 150);
        }
    }

    /**
     * Row and column of the previous focus, used to guess the scroll direction. -1 means no focus
     * yet.
     */
    public int lastRow = -1;

    public int lastIndex = -1;

    /**
     * Results of the current search. An empty list hides the search strip.
     */
    public List<MovieInfo> searchResults = EmptyLists.EMPTY;

    public final HeroRunnable heroFetchTask = new HeroRunnable(this, (byte) 0);

    public final void updateSearchStrip() {
        // The strip shows only on TV, in landscape, with the search box open and at least one
        // result.
        boolean show = DeviceUtils.isTv(this) && landscape
                && searchBox.getVisibility() == View.VISIBLE && !searchResults.isEmpty();
        findViewById(R.id.searchStripScroll).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final void toggleMyList(MovieInfo item) {
        // Locked items cannot be added to or removed from the list.
        if (CloseUtils.isLocked(item)) {
            return;
        }
        // The returned flag picks the added or removed message. The button is refreshed only when
        // the toggled item is the one shown in the hero.
        boolean on = ContentRepository.toggleMyList(item);
        int msg = on ? R.string.list_added : R.string.list_removed;
        MainThread.handler.post(new ToastRunnable(this, getString(msg, item.title), false, (byte) 0));
        if (heroItem == item) {
            updateListButton(item);
        }
    }

    public final void scrollRowsToTop() {
        rowsView.scrollToPosition(0);
        // Posted so it runs after the jump to position 0 has been laid out.
        rowsView.post(new HeroRunnable(this, (byte) 2));
    }

    public final HeroRunnable prefetchTask = new HeroRunnable(this, (byte) 1);

    // Not Activity.onContentChanged: that one runs inside setContentView, before the views are bound.
    public final void onCatalogChanged() {
        // An open search is closed first, and closing already refreshes the rows. pendingFocus is
        // dropped because the old item may no longer be in the new rows.
        if (searchBox.getVisibility() == View.VISIBLE) {
            closeSearch();
        } else {
            refreshContent(true);
        }
        pendingFocus = null;
    }

    public final void updateListButton(MovieInfo item) {
        SharedPreferences prefs = ContentRepository.prefs;
        // Membership is read straight from the repository preferences under the key
        // "l_<provider>_<id>".
        listBtn.setText(prefs.contains("l_" + item.provider + "_" + item.id)
                ? R.string.btn_in_list : R.string.btn_add_list);
    }

    public final void closeSearch() {
        // Results are emptied before updateSearchStrip so the strip hides. The hero text is shown
        // again and the keyboard dismissed, then the rows are rebuilt with focus reset to the top.
        searchBox.setText("");
        searchBox.setVisibility(View.GONE);
        findViewById(R.id.searchBar).setVisibility(View.GONE);
        searchResults = EmptyLists.EMPTY;
        updateSearchStrip();
        findViewById(R.id.heroText).setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
        refreshContent(true);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The base context is wrapped before super receives it, so resources of this activity
        // resolve through LocaleWrapper.
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The global handler gets the first chance at every key.
        if (GlobalKeyHandler.handleKey(this, event)) {
            return true;
        }
        // On a left press outside the side rail, if the next view to the left lies in the rail but
        // is not the active entry, focus goes to the active entry instead, and the press is
        // consumed only if that focus request succeeds.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            ViewGroup rail = findViewById(R.id.rail);
            View focused = getCurrentFocus();
            if (focused != null && !isDescendantOf(focused, rail)) {
                View next = focused.focusSearch(View.FOCUS_LEFT);
                View active = findViewById(kind == MediaType.MOVIE ? R.id.railMovies : R.id.railSeries);
                if (next != null && next != active && isDescendantOf(next, rail) && active.requestFocus()) {
                    return true;
                }
            }
        }
        // Confirm keys on a view tagged with a MovieInfo are consumed on both down and up, so the
        // view's own click handling does not also run.
        View focused = getCurrentFocus();
        Object fTag = focused != null ? focused.getTag() : null;
        MovieInfo item = fTag instanceof MovieInfo ? (MovieInfo) fTag : null;
        boolean isConfirm = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER;
        if (item == null || !isConfirm) {
            return super.dispatchKeyEvent(event);
        }
        // A long press on an item toggles it in the list, a short press opens it
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                // The flag resets only on the first down of a press, so repeats of one press
                // toggle at most once.
                if (event.getRepeatCount() == 0) {
                    longPressHandled = false;
                }
                // A press counts as long either when the framework flags it or after eight key
                // repeats.
                if (!longPressHandled && (event.isLongPress() || event.getRepeatCount() >= 8)) {
                    longPressHandled = true;
                    toggleMyList(item);
                }
                return true;
            case KeyEvent.ACTION_UP:
                // The up event opens the item only if this press did not already toggle the list.
                // The flag is cleared for the next press.
                if (!longPressHandled) {
                    openItem(item);
                }
                longPressHandled = false;
                return true;
        }
        // Other confirm actions on an item are also swallowed.
        return true;
    }

    @Override
    public final void onBackPressed() {
        if (searchBox.getVisibility() == View.VISIBLE) {
            closeSearch();
            return;
        }
        ViewGroup rail = findViewById(R.id.rail);
        View active = findViewById(kind == MediaType.MOVIE ? R.id.railMovies : R.id.railSeries);
        // In touch mode back acts normally. Otherwise focus outside the rail, or no focus, first
        // moves to the active rail entry, and only a failed focus request falls through. Focus
        // already in the rail leaves the activity.
        if (!rowsView.isInTouchMode()) {
            View focused = getCurrentFocus();
            if (focused == null || !isDescendantOf(focused, rail)) {
                if (active.requestFocus()) {
                    return;
                }
            } else {
                super.onBackPressed();
                return;
            }
        }
        super.onBackPressed();
    }

    public final void openItem(MovieInfo item) {
        // Locked items are handed to Prefs.runWhenReady with an ActionTask2 instead of opening.
        if (CloseUtils.isLocked(item)) {
            Prefs.runWhenReady(this,
                    new ActionTask2(this, item, (byte) 2));
            return;
        }
        selectedItem = item;
        // pendingFocus is remembered only when the rows hold focus and no search is open, so
        // onResume can put focus back on this poster on return.
        if (searchBox.getVisibility() != View.VISIBLE && rowsView.hasFocus()) {
            pendingFocus = item;
        }
        startActivity(new Intent(this, DetailActivity.class));
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        String k = getIntent().getStringExtra("kind");
        // Defaults to MOVIE when the extra is absent. valueOf throws for a name that is not a
        // MediaType constant.
        kind = MediaType.valueOf(k != null ? k : "MOVIE");
        AdultContentFilter.flushChanges();
        setContentView(R.layout.activity_browse);
        rowsView = findViewById(R.id.rows);
        heroImage = findViewById(R.id.heroImage);
        heroBlur = findViewById(R.id.heroBlur);
        heroKind = findViewById(R.id.heroKind);
        heroTitle = findViewById(R.id.heroTitle);
        heroMeta = findViewById(R.id.heroMeta);
        heroPlot = findViewById(R.id.heroPlot);
        loading = findViewById(R.id.loading);
        searchBox = findViewById(R.id.searchBox);
        InsetsHelper.applyInsets(findViewById(android.R.id.content),
                new InsetsListener(this, (byte) 0));
        View searchClose = findViewById(R.id.searchClose);
        searchClose.setOnClickListener(new ClickListener(this, (byte) 7));
        if (!DeviceUtils.isTv(this)) {
            searchClose.setVisibility(View.GONE);
        }
        // Hero bitmaps are requested at three quarters of the screen width, and the same width is
        // passed to the detail preloads.
        heroWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.75f);
        heroKind.setText(kind == MediaType.MOVIE ? R.string.kind_movie : R.string.kind_series);
        // The three listeners route poster focus, open and long-press into onItemFocused, openItem
        // and toggleMyList.
        adapter = new VideoAdapter(
                new PosterListener(2, this, BrowseActivity.class, "onItemFocused",
                        "onItemFocused(Lcom/pritatro/player/data/VodItem;I)V"),
                new ItemListener(1, this, BrowseActivity.class, "openItem",
                        "openItem(Lcom/pritatro/player/data/VodItem;)V", (byte) 0),
                new ItemListener(1, this, BrowseActivity.class, "toggleMyList",
                        "toggleMyList(Lcom/pritatro/player/data/VodItem;)V", (byte) 1));
        rowsView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
        // No item animator, so rows swap without animation when notifyDataSetChanged replaces
        // them.
        rowsView.setItemAnimator(null);
        rowsView.setAdapter(adapter);
        findViewById(R.id.playBtn).setOnClickListener(new ClickListener(this, (byte) 8));
        findViewById(R.id.infoBtn).setOnClickListener(new ClickListener(this, (byte) 0));
        listBtn = findViewById(R.id.listBtn);
        listBtn.setOnClickListener(new ClickListener(this, (byte) 1));
        LinearLayout rail = findViewById(R.id.rail);
        if (Build.VERSION.SDK_INT >= 28) {
            rail.addOnLayoutChangeListener(new LayoutChangeListener(rail, (byte) 2));
        }
        findViewById(R.id.railTv).setOnClickListener(new ClickListener(this, (byte) 2));
        findViewById(R.id.railMovies).setOnClickListener(new ClickListener(this, (byte) 3));
        findViewById(R.id.railSeries).setOnClickListener(new ClickListener(this, (byte) 4));
        findViewById(R.id.railSettings).setOnClickListener(new ClickListener(this, (byte) 5));
        findViewById(R.id.railSearch).setOnClickListener(new ClickListener(this, (byte) 6));
        // The rail entry for the current kind is fully opaque, while the other four entries are
        // dimmed to 0.55.
        findViewById(kind == MediaType.MOVIE ? R.id.railMovies : R.id.railSeries).setAlpha(1f);
        for (int id : ListUtils.listOf(new Integer[]{R.id.railSearch, R.id.railTv, R.id.railSettings,
                kind == MediaType.MOVIE ? R.id.railSeries : R.id.railMovies})) {
            findViewById(id).setAlpha(0.55f);
        }
        searchBox.addTextChangedListener(new SearchWatcher2(this, (byte) 0));
        // Not forced, so rows the repository can already build are reused without a network fetch.
        loadCatalog(false);
    }

    @Override
    public final void onDestroy() {
        AdultContentFilter.flushChanges();
        super.onDestroy();
    }

    public final void loadCatalog(boolean force) {
        loadFailed = false;
        loading.setText(R.string.loading);
        loading.setVisibility(View.VISIBLE);
        // Unless forced, rows the repository can already build are shown straight away.
        if (!force && ContentRepository.buildFilteredRows(kind) != null) {
            refreshContent(true);
            return;
        }
        MediaType k = kind;
        ActionDispatcher cb = new ActionDispatcher(this, (byte) 2);
        ApiClient client = LiveState.client;
        // Without a client, the same callback receives an IllegalStateException, so failure goes
        // down one path.
        if (client == null) {
            cb.apply2(new IllegalStateException("not signed in"));
            return;
        }
        File catF = ContentRepository.getCacheFile(k, "cat");
        File listF = ContentRepository.getCacheFile(k, "list");
        // Movies and series use different category and list actions, and each has its own "cat"
        // and "list" cache files. The loader runs off the main thread and reports to LoadCallback
        // with the kind it was started for.
        Pair2<String, String> actions = k == MediaType.MOVIE
                ? new Pair2<>("get_vod_categories", "get_vod_streams")
                : new Pair2<>("get_series_categories", "get_series");
        String catAction = actions.first;
        String listAction = actions.second;
        MainThread.execute(new JsonCacheLoader(force, catF, client, catAction, listF, listAction, k),
                new LoadCallback(k, cb, (byte) 3));
    }

    public final void focusItem(MovieInfo target, int catHint) {
        // The activity may have finished before this is called.
        if (isFinishing()) {
            return;
        }
        List<Section> rows = adapter.sections;
        ActionDispatcher matcher = new ActionDispatcher(target, (byte) 1);
        // Prefer the hinted row when it holds the item, otherwise search all rows
        boolean hintMatches = false;
        // The hinted row wins only if it contains a match. Otherwise rows are scanned from the top
        // and the first matching row is used.
        Section hinted = CollectionUtils.getOrNull(catHint, rows);
        if (hinted != null && hinted.items != null) {
            for (Object o : hinted.items) {
                if ((Boolean) matcher.apply2(o)) {
                    hintMatches = true;
                    break;
                }
            }
        }
        int row = -1;
        if (hintMatches) {
            row = catHint;
        } else {
            int si = 0;
            for (Section section : rows) {
                boolean found = false;
                for (Object o : section.items) {
                    if ((Boolean) matcher.apply2(o)) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    row = si;
                    break;
                }
                si++;
            }
        }
        // No row holds the item, so the list goes back to the top.
        if (row < 0) {
            scrollRowsToTop();
            return;
        }
        int col = -1;
        int ci = 0;
        for (Object o : rows.get(row).items) {
            if ((Boolean) matcher.apply2(o)) {
                col = ci;
                break;
            }
            ci++;
        }
        // If the row and poster views are already bound, focus moves at once. Otherwise the row is
        // scrolled into view and RowFocusRunnable is posted to run after layout.
        ViewHolderBase vh = rowsView.findViewHolderForAdapterPosition(row);
        RecyclerView innerList = null;
        if (vh instanceof RowViewHolder) {
            innerList = ((RowViewHolder) vh).list;
        }
        View target2 = null;
        if (innerList != null) {
            ViewHolderBase itemVh = innerList.findViewHolderForAdapterPosition(col);
            if (itemVh != null) {
                target2 = itemVh.itemView;
            }
        }
        if (target2 != null) {
            target2.requestFocus();
        } else {
            rowsView.scrollToPosition(row);
            rowsView.post(new RowFocusRunnable(this, row, col));
        }
    }

    public final void openSearch() {
        // Search is ignored until the first rows are shown.
        if (!loaded) {
            return;
        }
        searchBox.setVisibility(View.VISIBLE);
        findViewById(R.id.searchBar).setVisibility(View.VISIBLE);
        findViewById(R.id.heroText).setVisibility(View.INVISIBLE);
        searchBox.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a failed load, center or enter retries with a forced fetch.
        if (loadFailed && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            loadCatalog(true);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            openSearch();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void refreshContent(boolean resetFocus) {
        List<Section> rows = ContentRepository.buildFilteredRows(kind);
        // With no rows yet, the loading label stays visible and nothing changes.
        if (rows == null) {
            return;
        }
        cachedVersion = AdultContentFilter.version;
        loaded = true;
        loading.setVisibility(View.GONE);
        signature = ContentRepository.buildCacheKey(kind);
        adapter.sections = rows;
        // Per-row saved states are dropped because the row indexes may now point at different
        // sections.
        adapter.rowStates.clear();
        adapter.notifyDataSetChanged();
        // Focus stays where it is only when resetFocus is false and the rows hold focus. Every
        // other case jumps to the top.
        if (!resetFocus && rowsView.hasFocus()) {
            // keep focus
        } else {
            scrollRowsToTop();
        }
        PendingPlayRequest pending = Prefs.pendingPlay;
        if (pending == null) {
            return;
        }
        int id = pending.itemId;
        // A pending request for the other media kind is discarded.
        if (pending.kind != kind) {
            Prefs.pendingPlay = null;
            return;
        }
        int row = -1;
        // Finds the first row holding an unlocked item with the requested id. If none exists, the
        // request is dropped.
        for (int r = 0, n = adapter.sections.size(); r < n; r++) {
            boolean found = false;
            for (MovieInfo m : adapter.sections.get(r).items) {
                if (m.id == id && !CloseUtils.isLocked(m)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                row = r;
                break;
            }
        }
        if (row < 0) {
            Prefs.pendingPlay = null;
            return;
        }
        List<MovieInfo> rowItems = adapter.sections.get(row).items;
        // Focus is posted for the matching item. If the request came from a page other than BROWSE
        // and the item's categories are not blocked, PendingFocusRunnable is posted 300 ms later
        // and the request is kept. In all other cases it is cleared.
        for (MovieInfo m : rowItems) {
            if (m.id == id) {
                rowsView.post(new ItemFocusRunnable(this, m, row, (byte) 0));
                if (pending.pageType != PageType.BROWSE
                        && !ContentRepository.hasBlockedId(m, ContentRepository.getBlockedCategoryIds(m.provider))) {
                    rowsView.postDelayed(new PendingFocusRunnable(this, m, (byte) 1), 300);
                    return;
                }
                Prefs.pendingPlay = null;
                return;
            }
        }
        // This line is not reached once a row is found, because that row holds an item with this
        // id.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /**
     * True for the view itself or when the group appears anywhere in its parent chain.
     */
    public static boolean isDescendantOf(View v, ViewGroup parent) {
        if (v == parent) {
            return true;
        }
        for (ViewParent p = v.getParent(); p != null; p = p.getParent()) {
            if (p == parent) {
                return true;
            }
        }
        return false;
    }

    public boolean landscape;

    @Override
    public final void onPause() {
        MovieInfo focused = heroItem;
        // Locked items are saved as -1, just like having no focused item.
        MovieInfo saveItem = focused != null && !CloseUtils.isLocked(focused) ? focused : null;
        MediaType k = kind;
        Prefs.saveState(PageType.BROWSE, k, saveItem != null ? saveItem.id : -1, 8);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityThemeHelper.apply(this);
        if (!loaded) {
            return;
        }
        // A filter version changed while away means a full rebuild with focus reset, and any
        // stored pendingFocus is dropped.
        if (cachedVersion != AdultContentFilter.version) {
            cachedVersion = AdultContentFilter.version;
            if (searchBox.getVisibility() == View.VISIBLE) {
                closeSearch();
            } else {
                refreshContent(true);
            }
            pendingFocus = null;
            return;
        }
        // While searching, the rows and pendingFocus are left as they are.
        if (searchBox.getVisibility() == View.VISIBLE) {
            return;
        }
        // A changed cache key rebuilds the rows but keeps focus if the rows hold it.
        if (!ContentRepository.buildCacheKey(kind).equals(signature)) {
            refreshContent(false);
        }
        if (heroItem != null) {
            // The item may have been added or removed on the detail screen.
            updateListButton(heroItem);
        }
        if (pendingFocus != null) {
            MovieInfo item = pendingFocus;
            // Posted so focus is restored after pending layout.
            rowsView.post(new PendingFocusRunnable(this, item, (byte) 0));
        }
        pendingFocus = null;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The theme is applied again each time the window regains focus, as well as in
            // onResume.
            ActivityThemeHelper.apply(this);
        }
    }
}
