/*
 * Detail screen for the movie or series held in BrowseActivity.selectedItem. onCreate fills the
 * header, shows the cached backdrop, sets up the episode and season lists, and requests full
 * details through a ResultHandler. Once series is set, bindPlayButtons and selectSeason use it to
 * label the play buttons and show one season's episodes. onResume closes the screen if the item
 * became blocked, and otherwise re-binds the buttons so saved progress is read again. Playing an
 * episode queues every later episode across all seasons.
 */
package com.pritatro.player.vod;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatro.player.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionTask2;
import unnamed.ActivityLauncher;
import unnamed.ActivityThemeHelper;
import unnamed.ArraysKt;
import unnamed.ClickListener;
import unnamed.ClickListener3;
import unnamed.CollectionLimitsKt;
import unnamed.CollectionUtils;
import unnamed.ContentRepository;
import unnamed.DeviceUtils;
import unnamed.Episode;
import unnamed.EpisodeAdapter;
import unnamed.EpisodeClickListener;
import unnamed.GlobalKeyHandler;
import unnamed.ImageLoader;
import unnamed.LocaleWrapper;
import unnamed.MediaItem;
import unnamed.MediaType;
import unnamed.MovieDetails;
import unnamed.MovieInfo;
import unnamed.PageType;
import unnamed.PlayClickListener;
import unnamed.Prefs;
import unnamed.ResultHandler;
import unnamed.Season;
import unnamed.TimeFormat;
import unnamed.ViewHolder;

public final class DetailActivity extends Activity {

    public MovieInfo item;
    /**
     * Full details; while null, onResume skips button binding and selectSeason does nothing.
     */
    public MovieDetails series;
    /**
     * Index into series.seasons, compared with adapter positions of the season row.
     */
    public int selectedSeason;
    public TextView playBtn;
    public TextView restartBtn;
    public RecyclerView episodes;
    public RecyclerView seasons;
    public final EpisodeAdapter episodeAdapter = new EpisodeAdapter(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = BrowseActivity.selectedItem;
        // Without a selection the activity closes before any view is inflated or touched.
        if (item == null) { finish(); return; }
        setContentView(R.layout.activity_detail);

        if (DeviceUtils.isTv(this)) {
            View back = findViewById(R.id.touchBack);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new ClickListener(this, (byte) 4));
            View content = findViewById(R.id.detailContent);
            // Left padding is 76 dp in pixels, e.g. density 2.0 gives 152 px; top, right and
            // bottom padding are kept.
            content.setPadding((int)(76 * content.getResources().getDisplayMetrics().density),
                    content.getPaddingTop(), content.getPaddingRight(), content.getPaddingBottom());
        }

        playBtn = findViewById(R.id.playBtn);
        restartBtn = findViewById(R.id.restartBtn);
        episodes = findViewById(R.id.episodes);
        seasons = findViewById(R.id.seasons);

        TextView kind = findViewById(R.id.kind);
        kind.setText(item.provider == MediaType.MOVIE ? R.string.kind_movie : R.string.kind_series);
        TextView title = findViewById(R.id.title);
        title.setText(item.title);
        TextView meta = findViewById(R.id.meta);
        // A null imageUrl drops this part; otherwise it gets a star prefix.
        String rating = item.imageUrl != null ? "★ " + item.imageUrl : null;
        // filterNotNull removes missing parts, e.g. only a year gives just the year with no
        // separator, and both missing gives empty text.
        meta.setText(CollectionUtils.joinToString(ArraysKt.filterNotNull(new String[]{rating, item.year}), "   ·   ", null, null, 62));

        // Prefer the cached backdrop, falling back to the cover image.
        MovieDetails cached = ContentRepository.getCachedDetails(item);
        // With no cached details the backdrop URL is null; the screen width is passed as the image
        // size.
        String backdropUrl;
        if (cached != null) {
            backdropUrl = cached.backdropUrl;
            if (backdropUrl == null) backdropUrl = cached.coverUrl;
        } else {
            backdropUrl = null;
        }
        ImageLoader.showImage(
                findViewById(R.id.backdrop), backdropUrl,
                getResources().getDisplayMetrics().widthPixels);

        episodes.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        episodes.setAdapter(episodeAdapter);

        seasons.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.HORIZONTAL));
        playBtn.requestFocus();

        final TextView listBtn = findViewById(R.id.listBtn);
        // The task is computed once now, and the same instance is handed to the click listener.
        final ActionTask2 listBtnTask = new ActionTask2(listBtn, this, (byte) 3);
        listBtnTask.compute();
        listBtn.setOnClickListener(new ClickListener3(this, listBtnTask, (byte) 4));

        ContentRepository.loadDetails(item, new ResultHandler(this, (byte) 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The check uses the current BrowseActivity selection, not item, and finishes before any
        // state is saved.
        MovieInfo selected = BrowseActivity.selectedItem;
        if (selected != null && ContentRepository.isItemBlocked(selected.provider, selected.id)) {
            finish();
            return;
        }
        Prefs.saveState(PageType.DETAIL, item.provider, item.id, 8);
        ActivityThemeHelper.applyTheme(this);
        MovieDetails d = series;
        // Re-binding re-reads saved progress, so labels reflect playback done while the screen was
        // away.
        if (d != null) bindPlayButtons(d);
        episodeAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) ActivityThemeHelper.applyTheme(this);
    }

    public final void bindPlayButtons(MovieDetails d) {
        if (item.provider == MediaType.MOVIE) {
            MediaItem mi = buildMovieItem(d);
            long resume = ContentRepository.getSavedProgress(mi);
            // A resume value of 0 gives the plain play label and hides the restart button; any
            // positive value shows a continue label with the formatted time.
            playBtn.setText(resume > 0
                    ? getString(R.string.btn_continue, TimeFormat.formatDuration(resume))
                    : getString(R.string.btn_play_movie));
            playBtn.setOnClickListener(new PlayClickListener(this, mi, resume));
            restartBtn.setVisibility(resume > 0 ? View.VISIBLE : View.GONE);
            restartBtn.setOnClickListener(new ClickListener3(this, mi, (byte) 3));
            return;
        }
        List<Episode> all = new ArrayList<>();
        // Episodes are flattened in season order; with none at all the play button is hidden.
        for (Season s : d.seasons) all.addAll(s.episodes);
        if (all.isEmpty()) { playBtn.setVisibility(View.GONE); return; }
        Episode resume = null;
        // The first episode in that order with progress is chosen, not the one watched most
        // recently; with none, the very first episode is used.
        for (Episode e : all) if (ContentRepository.getSeriesLastWatched(e.id) > 0) { resume = e; break; }
        Episode target = resume != null ? resume : CollectionUtils.first(all);
        playBtn.setText(getString(resume != null ? R.string.btn_continue_episode : R.string.btn_play_episode,
                target.seasonNumber, target.episodeNumber));
        playBtn.setOnClickListener(new EpisodeClickListener(this, d, target, (byte) 0));
        restartBtn.setVisibility(View.GONE);
    }

    public final MediaItem buildMovieItem(MovieDetails d) {
        // item.id fills two fields, and the last four are left null.
        return new MediaItem(MediaType.MOVIE, item.id, d.containerExtension, d.title, d.subtitle, item.subtitle, item.id, null, null, null, null);
    }

    public final MediaItem buildEpisodeItem(MovieDetails d, Episode e) {
        // Season 2 episode 5 named "Pilot" becomes "T2:E5  Pilot".
        return new MediaItem(MediaType.SERIES, e.id, e.url, d.title,
                "T" + e.seasonNumber + ":E" + e.episodeNumber + "  " + e.name,
                item.subtitle, item.id, null, null, null, null);
    }

    public final void playEpisode(MovieDetails d, Episode e) {
        List<Episode> all = new ArrayList<>();
        for (Season s : d.seasons) all.addAll(s.episodes);
        List<Episode> from = new ArrayList<>();
        boolean started = false;
        // Collects e and every episode after it, e.g. [a,b,c,d] with e = b gives [b,c,d]; if e's
        // id is absent the list stays empty, and with duplicate ids the first match starts it.
        for (Episode ep : all) { if (started) from.add(ep); else if (ep.id == e.id) { from.add(ep); started = true; } }
        // Dropping e itself leaves [c,d] as the queue played after it.
        List<Episode> nextEpisodes = CollectionUtils.drop(from, 1);
        List<MediaItem> remaining = new ArrayList<>(CollectionLimitsKt.collectionSizeOrDefault(nextEpisodes));
        for (Episode ep : nextEpisodes) remaining.add(buildEpisodeItem(d, ep));
        MediaItem mi = buildEpisodeItem(d, e);
        ActivityLauncher.launch(this, mi, ContentRepository.getSavedProgress(mi), remaining);
    }

    public final void selectSeason(int index) {
        MovieDetails d = series;
        if (d == null) return;
        selectedSeason = index;
        // index must be valid for seasons, or get throws; the list scrolls back to its top.
        episodeAdapter.episodes = d.seasons.get(index).episodes;
        episodeAdapter.notifyDataSetChanged();
        episodes.scrollToPosition(0);
        // Only season views currently attached are restyled; a child without a holder gets -1 and
        // counts as unselected.
        for (int i = 0; i < seasons.getChildCount(); i++) {
            View child = seasons.getChildAt(i);
            ViewHolder vh = RecyclerView.getChildViewHolderInt(child);
            int pos = vh != null && vh.ownerRecyclerView != null ? vh.ownerRecyclerView.getAdapterPositionInRecyclerView(vh) : -1;
            child.setActivated(pos == selectedSeason);
            // The selected or focused season is fully opaque; every other one is dimmed to 0.7.
            child.setAlpha(pos == selectedSeason || child.hasFocus() ? 1f : 0.7f);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // When GlobalKeyHandler consumes the key, the default dispatch is skipped.
        return GlobalKeyHandler.handleKey(this, event) || super.dispatchKeyEvent(event);
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }
}
