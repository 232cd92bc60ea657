/*
 * Captures the screen, series details and episode when the row is bound; kind is stored but not
 * checked.
 */
package unnamed;

import android.view.View;

import com.pritatro.player.vod.DetailActivity;

/** Plays an episode (kind 0) with the rest of the series queued after it. */
public final class EpisodeClickListener implements View.OnClickListener {
    public final DetailActivity activity;
    public final MovieDetails details;
    public final Episode episode;
    public final byte kind;

    public EpisodeClickListener(DetailActivity activity, MovieDetails details, Episode episode, byte kind) {
        this.activity = activity;
        this.details = details;
        this.episode = episode;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // The details captured at bind time are used, even if the screen has loaded newer ones
        // since.
        activity.playEpisode(details, episode);
    }
}
