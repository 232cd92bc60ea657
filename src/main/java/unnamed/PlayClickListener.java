/*
 * Click listener for a DetailActivity. On click it starts playback of one media item and its id
 * through ActivityLauncher, using LaunchMode.DEFAULT. The activity, item and id are fixed when the
 * listener is built, so each click launches the same item.
 */
package unnamed;

import android.view.View;

import com.pritatro.player.vod.DetailActivity;
import com.pritatro.player.vod.VodPlayerActivity;

public final class PlayClickListener implements View.OnClickListener {
    public final DetailActivity activity;
    public final MediaItem item;
    public final long itemId;

    public PlayClickListener(DetailActivity detailActivity, MediaItem mediaItem, long j) {
        this.activity = detailActivity;
        this.item = mediaItem;
        this.itemId = j;
    }

    @Override
    public final void onClick(View view) {
        MediaItem pending = VodPlayerActivity.pendingItem;
        LaunchMode mode = LaunchMode.DEFAULT;
        ActivityLauncher.start(this.activity, this.item, this.itemId, mode);
    }
}
