/*
 * Runnable that performs one of four player-screen actions on a VodPlayerActivity, chosen by its
 * mode byte. The actions are hiding the playback controls while playback is set to continue,
 * applying a deferred seek, re-laying out the video surface, and showing a pause overlay that
 * describes the current item. Each action reads and writes the activity's fields directly. A
 * missing overlay or surface view goes to AppUtils.throwUninitialized, while a missing player or
 * current item makes the hide and pause actions skip their work.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatro.player.R;
import com.pritatro.player.vod.VodPlayerActivity;

import java.util.Locale;

public final class PauseOverlayTask implements Runnable {
    public final byte mode;
    public final VodPlayerActivity activity;

    public PauseOverlayTask(VodPlayerActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1:
                VodPlayerActivity activity = this.activity;
                Player player = activity.player;
                // Controls are hidden only while the player is set to play when ready, so a paused
                // screen keeps them.
                if (player != null && player.getPlayWhenReady()) {
                    View overlay = activity.overlay;
                    if (overlay != null) {
                        // GONE, so the hidden views take no space.
                        overlay.setVisibility(View.GONE);
                        // Each entry of touchViews is cast to View, so the collection must hold
                        // only views.
                        for (Object v : activity.touchViews) {
                            ((View) v).setVisibility(View.GONE);
                        }
                    } else {
                        // If throwUninitialized returns instead of throwing, the following throw
                        // null still ends the branch with a NullPointerException.
                        AppUtils.throwUninitialized("overlay");
                        throw null;
                    }
                }
                break;
            case 2:
                VodPlayerActivity activity2 = this.activity;
                Long seekTarget = activity2.seekTarget;
                // The target is cleared before the seek so that it is applied only once. Without a
                // player it is still cleared and so dropped, and lastTick is reset to the current
                // elapsed time either way.
                if (seekTarget != null) {
                    long deferredSeekTarget = seekTarget.longValue();
                    activity2.seekTarget = null;
                    activity2.lastTick = SystemClock.elapsedRealtime();
                    Player player2 = activity2.player;
                    if (player2 != null) {
                        // Seeks within the media item already playing rather than switching items.
                        player2.seekTo(player2.getCurrentMediaItemIndex(), deferredSeekTarget);
                    }
                }
                break;
            // The default label sits before case 0 but only catches mode values other than 0, 1
            // and 2, because label order does not affect matching.
            default:
                VodPlayerActivity vodScreenshot = this.activity;
                SurfaceView surface = vodScreenshot.surface;
                if (surface != null) {
                    // Reapplies the surface layout from the activity's bufferedPercent and
                    // lastSeekStep fields.
                    ActivityThemeHelper.applySurfaceLayout(surface, vodScreenshot.bufferedPercent, vodScreenshot.lastSeekStep);
                } else {
                    AppUtils.throwUninitialized("surface");
                    throw null;
                }
                break;
            case 0:
                VodPlayerActivity vodActivity = this.activity;
                Player vodPlayer = vodActivity.player;
                if (vodPlayer != null) {
                    MediaItem vodItem = vodActivity.currentItem;
                    if (vodItem != null) {
                        String title = vodItem.info;
                        String series = vodItem.name;
                        MediaType mediaType = vodItem.type;
                        String watchedAgo = vodItem.catchupLabel;
                        // The overlay is built and shown only when playback is actually stopped;
                        // while playing, this mode changes nothing.
                        if (!vodPlayer.isPlaying()) {
                            View pauseOverlay = vodActivity.sideMenu;
                            // The overlay is created once and cached in sideMenu, so later pauses
                            // only refill its text views, which are found again by id.
                            if (pauseOverlay == null) {
                                ItemCallback dp = new ItemCallback(vodActivity, (byte) 0);
                                FrameLayout overlay = new FrameLayout(vodActivity);
                                // It starts hidden behind a left-to-right gradient and becomes
                                // visible only at the end of this branch.
                                overlay.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-234881024, -1291845632, 1711276032}));
                                overlay.setVisibility(View.GONE);
                                LinearLayout col = new LinearLayout(vodActivity);
                                col.setOrientation(1);
                                // Paddings and spacings pass through the mode-0 ItemCallback, and
                                // its result is cast to Number.
                                col.setPadding(((Number) dp.apply2(56)).intValue(), 0, ((Number) dp.apply2(24)).intValue(), 0);
                                TextView badge = new TextView(vodActivity);
                                badge.setId(R.id.pauseLabel);
                                badge.setText(R.string.pause_watching);
                                badge.setTextColor(-5000269);
                                badge.setTextSize(15.0f);
                                badge.setLetterSpacing(0.06f);
                                badge.setTypeface(Typeface.DEFAULT_BOLD);
                                badge.setGravity(16);
                                badge.setCompoundDrawablePadding(((Number) dp.apply2(8)).intValue());
                                col.addView(badge);
                                TextView heading = new TextView(vodActivity);
                                heading.setId(R.id.pauseTitle);
                                heading.setTextColor(-1);
                                heading.setTextSize(40.0f);
                                heading.setMaxLines(2);
                                heading.setTypeface(Typeface.create("sans-serif-condensed", 1));
                                heading.setShadowLayer(12.0f, 0.0f, 2.0f, -872415232);
                                heading.setPadding(0, ((Number) dp.apply2(4)).intValue(), 0, ((Number) dp.apply2(6)).intValue());
                                col.addView(heading);
                                TextView subline = new TextView(vodActivity);
                                subline.setId(R.id.pauseMeta);
                                subline.setTextColor(-1710619);
                                subline.setTextSize(17.0f);
                                subline.setMaxLines(1);
                                col.addView(subline);
                                TextView plotView = new TextView(vodActivity);
                                plotView.setId(R.id.pausePlot);
                                plotView.setTextColor(-3092272);
                                plotView.setTextSize(16.0f);
                                plotView.setMaxLines(5);
                                plotView.setEllipsize(TextUtils.TruncateAt.END);
                                plotView.setLineSpacing(0.0f, 1.15f);
                                plotView.setPadding(0, ((Number) dp.apply2(14)).intValue(), 0, 0);
                                col.addView(plotView);
                                // The text column is half the display width, for example 960 px on
                                // a 1920 px wide screen, and it wraps its content vertically. The
                                // overlay then joins the activity's content root at full size,
                                // added last so that it draws over the existing children.
                                overlay.addView(col, new FrameLayout.LayoutParams((int) (vodActivity.getResources().getDisplayMetrics().widthPixels * 0.5f), -2, 8388627));
                                ((ViewGroup) vodActivity.findViewById(android.R.id.content)).addView(overlay, new ViewGroup.LayoutParams(-1, -1));
                                vodActivity.sideMenu = overlay;
                                pauseOverlay = overlay;
                            }
                            Context ctx = ContentRepository.appContext;
                            int contentId = vodItem.contentId;
                            // Calling getClass throws a NullPointerException when the item has no
                            // media type, before the cache key is built.
                            mediaType.getClass();
                            // The cache key is the media type's string form, a colon and the
                            // content id; for example, a type printing as MOVIE with id 42 gives
                            // "MOVIE:42".
                            MovieDetails details = ContentRepository.detailCache.get(mediaType + ":" + contentId);
                            TextView heading2 = (TextView) pauseOverlay.findViewById(R.id.pauseTitle);
                            // The heading uses the cached title only for non-movies that have a
                            // non-blank cached title; otherwise it shows the item name.
                            heading2.setText((details == null || details.title == null || StringUtils.isBlank(details.title) || mediaType == MediaType.MOVIE) ? series : details.title);
                            TextView subline2 = (TextView) pauseOverlay.findViewById(R.id.pauseMeta);
                            if (mediaType == MediaType.MOVIE) {
                                // For movies the subline is the director, or the item's info text
                                // when there is none, followed by at most the first two
                                // comma-separated genres, joined with a middle dot. filterNotNull
                                // drops any missing part.
                                String director = details != null && details.director != null ? details.director : title;
                                String genreSegment = details != null && details.genres != null ? CollectionUtils.joinToString(CollectionUtils.take(StringUtils.split(details.genres, new char[]{','}, 6), 2), ", ", null, null, 62) : null;
                                title = CollectionUtils.joinToString(ArraysKt.filterNotNull(new String[]{director, genreSegment}), "  \u00b7  ", null, null, 62);
                            } else {
                                // The item name is dropped when no details exist or when it equals
                                // the cached title, because in both cases the heading already
                                // shows that text.
                                if (details == null || AppUtils.equalsNullSafe(series, details.title)) {
                                    series = null;
                                }
                                title = CollectionUtils.joinToString(ArraysKt.filterNotNull(new String[]{title, series}), "  \u00b7  ", null, null, 62);
                            }
                            subline2.setText(title);
                            // The subline hides when the joined text is blank, for example when
                            // both parts were dropped.
                            subline2.setVisibility(subline2.getText() != null && !StringUtils.isBlank(subline2.getText()) ? View.VISIBLE : View.GONE);
                            TextView badge2 = (TextView) pauseOverlay.findViewById(R.id.pauseLabel);
                            if (watchedAgo != null) {
                                // Catch-up items show the catch-up label uppercased with
                                // Locale.ROOT, so casing does not follow the device language,
                                // followed by the catch-up text.
                                badge2.setText(vodActivity.getString(R.string.catchup_button).toUpperCase(Locale.ROOT) + "  \u00b7  " + watchedAgo);
                            } else {
                                badge2.setText(vodActivity.getString(R.string.pause_watching));
                            }
                            Drawable dr2;
                            if (watchedAgo != null) {
                                dr2 = vodActivity.getDrawable(R.drawable.ic_history);
                                // mutate gives this badge its own drawable state, so the tint and
                                // bounds do not spread to other uses of the same icon resource.
                                Drawable clockIcon = dr2 != null ? dr2.mutate() : null;
                                if (clockIcon != null) {
                                    // The icon side is 18 dp in pixels, for example 36 px at
                                    // density 2.0. setCompoundDrawables needs these bounds set
                                    // explicitly.
                                    int iconSize = (int) (18.0f * vodActivity.getResources().getDisplayMetrics().density);
                                    clockIcon.setBounds(0, 0, iconSize, iconSize);
                                    clockIcon.setTint(-8403713);
                                }
                                dr2 = clockIcon;
                            } else {
                                dr2 = null;
                            }
                            badge2.setCompoundDrawables(dr2, null, null, null);
                            // The badge text takes the icon's tint for catch-up items and the
                            // plain badge color otherwise, which resets any earlier catch-up color
                            // on a reused overlay.
                            badge2.setTextColor(watchedAgo != null ? -8403713 : -5000269);
                            TextView plotView2 = (TextView) pauseOverlay.findViewById(R.id.pausePlot);
                            // Cached details win even when their plot is null. Only when there are
                            // no details does the item plot apply, and then an empty string.
                            plotView2.setText(details != null ? details.plot : vodItem.plot != null ? vodItem.plot : "");
                            plotView2.setVisibility((plotView2.getText() == null || StringUtils.isBlank(plotView2.getText())) ? View.GONE : View.VISIBLE);
                            // Cancels any queued autoHideOverlay run on the main handler before
                            // the controls are hidden here.
                            vodActivity.mainHandler.removeCallbacks(vodActivity.autoHideOverlay);
                            View ui = vodActivity.overlay;
                            if (ui != null) {
                                ui.setVisibility(View.GONE);
                                // Alpha is reset to 0 before showing, so each pause fades in over
                                // 600 ms even when the cached overlay was left opaque.
                                pauseOverlay.setAlpha(0.0f);
                                pauseOverlay.setVisibility(View.VISIBLE);
                                pauseOverlay.animate().alpha(1.0f).setDuration(600L).start();
                            } else {
                                AppUtils.throwUninitialized("overlay");
                                throw null;
                            }
                        }
                    }
                }
                break;
        }
    }
}
