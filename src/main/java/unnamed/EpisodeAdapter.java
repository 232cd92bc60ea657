/*
 * Builds each row in code as a vertical stack of title, plot and a thin progress bar, then fills
 * them by child index from episodes, which starts empty and is replaced by the screen. Saved
 * progress is looked up through the item DetailActivity builds for the episode.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritatro.player.vod.DetailActivity;

import java.util.List;

/**
 * The episodes of the selected season on the details screen: number and title, plot, and a bar
 * for saved progress or a watched mark. A click plays the episode.
 */
public final class EpisodeAdapter extends Adapter {
    public final DetailActivity activity;
    public List episodes = EmptyLists.INSTANCE;

    public EpisodeAdapter(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return episodes.size();
    }

    @Override
    public final ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // 10 dp is converted to pixels so the spacing is the same on any screen density.
        int pad = AppUtils.dpToPixels(context, 10);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setBackground(AppUtils.focusRowBackground(context));
        row.setFocusable(true);
        row.setClickable(true);
        TextView title = new TextView(context);
        title.setTextColor(-1);
        // Size unit 2 is scaled pixels (sp), so the text follows the user's font size setting.
        title.setTextSize(2, 16.0f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setMaxLines(1);
        row.addView(title);
        TextView plot = new TextView(context);
        plot.setTextColor(-4601894);
        plot.setTextSize(2, 13.0f);
        plot.setMaxLines(2);
        row.addView(plot);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 1000 gives tenth-of-a-percent steps; binding scales saved progress into
        // this range.
        bar.setMax(1000);
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT; the bar spans the row and is 4 dp tall.
        row.addView(bar, new LinearLayout.LayoutParams(-1, AppUtils.dpToPixels(context, 4)));
        row.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new BaseViewHolder(row);
    }

    @Override
    public final void bindViewHolder(ViewHolder holder, int position) {
        Episode episode = (Episode) episodes.get(position);
        // Children are read by position, so the title, plot, bar order from createViewHolder must
        // be kept.
        LinearLayout row = (LinearLayout) holder.itemView;
        // Any positive last-watched value for this episode id adds a check mark to the title.
        String mark = ContentRepository.getSeriesLastWatched(episode.id) > 0 ? "  ✓" : "";
        ((TextView) row.getChildAt(0)).setText(episode.episodeNumber + ".  " + episode.name + mark);
        TextView plot = (TextView) row.getChildAt(1);
        plot.setText(episode.plot);
        plot.setVisibility(episode.plot != null && episode.plot.length() > 0 ? View.VISIBLE : View.GONE);
        ProgressBar bar = (ProgressBar) row.getChildAt(2);
        MovieDetails details = activity.series;
        // Without loaded series details no progress is looked up and the row gets no click action.
        long saved = details != null ? ContentRepository.getSavedProgress(activity.buildEpisodeItem(details, episode)) : 0L;
        long length = episode.durationSecs * 1000L;
        // Saved 1,800,000 against a 3600 s episode (3,600,000) gives 500, half the bar; min caps
        // longer saves at 1000, and zero length skips the division.
        bar.setProgress(length > 0L ? (int) Math.min(1000L, saved * 1000L / length) : 0);
        bar.setVisibility(saved > 0L && length > 0L ? View.VISIBLE : View.GONE);
        // Passing null removes a listener left from an earlier binding of this reused row.
        row.setOnClickListener(details != null ? new EpisodeClickListener(activity, details, episode, (byte) 0) : null);
    }
}
