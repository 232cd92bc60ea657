/*
 * Routes a click first by the owning activity's type and then by the kind byte, so one kind number
 * means a different button on each screen. Browser buttons act on the current hero item, switch to
 * another screen or start playback. Player buttons seek, toggle playback, open the track picker or
 * leave. Any other activity simply finishes. Playback from the browser goes through play(), which
 * needs cached details before it can launch the player.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pritatro.player.ui.GuideActivity;
import com.pritatro.player.ui.SettingsActivity;
import com.pritatro.player.vod.BrowseActivity;
import com.pritatro.player.vod.VodPlayerActivity;

/**
 * Buttons of the on-demand screens, by owner and kind. Browser: 0 info, 1 My list, 2 live TV,
 * 3 films, 4 series, 5 settings, 6 search, 7 close search, 8 play. Player: 0 forward 30 s,
 * 1/2 play/pause, 3 tracks, 4 back, 5 back 10 s. Details: back.
 */
public final class ClickListener implements View.OnClickListener {
    public final Activity activity;
    public final byte kind;

    public ClickListener(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // The owner type is tested before kind. On the player, kind 4 and any kind not listed fall
        // through to finish.
        if (activity instanceof BrowseActivity) {
            browse((BrowseActivity) activity);
        } else if (activity instanceof VodPlayerActivity) {
            VodPlayerActivity player = (VodPlayerActivity) activity;
            switch (kind) {
                case 0:
                    // seekBy takes a signed offset in ms: +30000 here and -10000 for kind 5.
                    player.seekBy(30000L);
                    break;
                case 1:
                case 2:
                    player.togglePlayPause();
                    break;
                case 3:
                    player.showTrackPicker();
                    break;
                case 5:
                    player.seekBy(-10000L);
                    break;
                default:
                    player.finish();
                    break;
            }
        } else {
            activity.finish();
        }
    }

    private void browse(BrowseActivity a) {
        // heroItem may be null. Info, My list and play then do nothing.
        MovieInfo hero = a.heroItem;
        switch (kind) {
            case 0:
                if (hero != null) {
                    a.openItem(hero);
                }
                break;
            case 1:
                if (hero != null) {
                    a.toggleMyList(hero);
                }
                break;
            case 2:
                // CLEAR_TOP with SINGLE_TOP brings back a guide already in the back stack rather
                // than stacking a new one. The browser then closes itself.
                a.startActivity(new Intent(a, GuideActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                a.finish();
                break;
            case 3:
            case 4: {
                MediaType target = kind == 3 ? MediaType.MOVIE : MediaType.SERIES;
                // Only a switch to the other catalogue restarts the browser. Pressing films while
                // films are shown does nothing.
                if (a.kind != target) {
                    a.startActivity(new Intent(a, BrowseActivity.class).putExtra("kind", target.name()));
                    a.finish();
                }
                break;
            }
            case 5:
                a.startActivity(new Intent(a, SettingsActivity.class));
                break;
            case 6:
                a.openSearch();
                break;
            case 7:
                a.closeSearch();
                break;
            default:
                play(a, hero);
                break;
        }
    }

    /** Play on the hero: a film with known details starts at its saved position; otherwise the details open. */
    private static void play(BrowseActivity a, MovieInfo hero) {
        if (hero == null) {
            return;
        }
        MovieDetails details = ContentRepository.getCachedDetails(hero);
        // The details screen opens instead when the hero is not a film, its details are not cached
        // yet, or its id is negative (a locked placeholder).
        if (hero.provider != MediaType.MOVIE || details == null || CloseUtils.isLocked(hero)) {
            a.openItem(hero);
            return;
        }
        MediaItem item = new MediaItem(MediaType.MOVIE, hero.id, details.containerExtension, details.title,
                details.subtitle, hero.subtitle, hero.id, null, null, null, null);
        // The launch resumes at the position getSavedProgress keeps for this item.
        ActivityLauncher.launch(a, item, ContentRepository.getSavedProgress(item), EmptyLists.INSTANCE);
    }
}
