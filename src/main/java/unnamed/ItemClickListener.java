/*
 * Routes a list click by kind: 0 picks a guide category, 1 tunes the player to a search hit, 2
 * plays a channel in the STB guide, and any other kind (the dialog constructor sets 3) gives the
 * chosen channel to the selected multi-screen slot. tune moves the player to all channels when the
 * wanted stream is not in the current list, and it keeps the current channel's place in the new
 * list. Lookups go through CollectionUtils.getOrNull, so a position out of range yields null and
 * is skipped.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.pritatro.player.R;
import com.pritatro.player.ui.GuideActivity;
import com.pritatro.player.ui.MultiScreenActivity;
import com.pritatro.player.ui.PlayerActivity;
import com.pritatro.player.ui.StbGuideActivity;

import java.util.List;

/**
 * List clicks: kind 0 the guide's category panel (Favorites, All channels, then the visible
 * categories; a PIN-locked one asks for the PIN first), kind 1 the player's search results, kind 2 the STB guide's channel list, and the
 * multi-screen channel picker (built with its dialog and result list).
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final Object activity;
    public final byte kind;
    public final Dialog dialog;
    public final ValueRef entries;

    public ItemClickListener(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
        this.dialog = null;
        this.entries = null;
    }

    public ItemClickListener(Dialog dialog, ValueRef entries, MultiScreenActivity activity) {
        this.activity = activity;
        // Only this constructor sets kind 3, and it also supplies the dialog and entries that the
        // default branch uses.
        this.kind = (byte) 3;
        this.dialog = dialog;
        this.entries = entries;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                pickCategory((GuideActivity) activity, position);
                return;
            case 1:
                PlayerActivity player = (PlayerActivity) activity;
                ChannelInfo found = (ChannelInfo) CollectionUtils.getOrNull(position, player.searchResults);
                // The search is hidden whether or not the position matched a result.
                player.hideSearch();
                if (found != null) {
                    tune(player, found.streamId);
                }
                return;
            case 2:
                ((StbGuideActivity) activity).playChannel(position);
                return;
            default:
                MultiScreenActivity multi = (MultiScreenActivity) activity;
                ChannelInfo channel = (ChannelInfo) CollectionUtils.getOrNull(position, entries.items);
                // The dialog is dismissed even when the picked channel or the selected screen is
                // missing.
                dialog.dismiss();
                ReconnectHolder holder = CollectionUtils.getOrNull(multi.selectedIndex, multi.screens);
                if (channel != null && holder != null) {
                    multi.playChannel(holder, channel);
                    multi.highlightScreen(multi.selectedIndex);
                }
        }
    }

    private static void pickCategory(GuideActivity guide, int position) {
        // The first two rows are fixed: row 0 is Favorites and row 1 is All channels (a null
        // category). Visible category N is therefore at row N+2, so row 5 is category 3.
        if (position == 0) {
            LiveState.setCategoryAndSave(new Category("__favorites__", guide.getString(R.string.favorites), false));
        } else if (position == 1) {
            LiveState.setCategoryAndSave(null);
        } else {
            Category category = (Category) CollectionUtils.getOrNull(position - 2, LiveState.getVisibleCategories());
            if (category == null) {
                return;
            }
            CategorySelectAction pick = new CategorySelectAction(category, guide, (byte) 2);
            if (CategorySelectAction.needsPin(category)) {
                // A locked category hands the pick to Prefs.runWhenReady instead of invoking it.
                // Both category paths return, so the panel hide and channel refresh below run only
                // for the two fixed rows.
                Prefs.runWhenReady(guide, pick);
            } else {
                pick.invoke();
            }
            return;
        }
        guide.hideCategoryPanel();
        guide.guideView.setChannels(LiveState.currentStreams, LiveState.getLastStream());
        guide.updateChannelsButton();
    }

    /** Tunes the player to a stream, switching to all channels when the category lacks it. */
    public static void tune(PlayerActivity player, int streamId) {
        int index = indexOf(player.channels, streamId);
        if (index < 0) {
            // The current channel's id is read before the list is replaced, so its index can be
            // found again among all channels. If it is not there, index 0 is used.
            int currentId = ((ChannelInfo) player.channels.get(player.channelIndex)).streamId;
            LiveState.applyCategory(null);
            player.channels = LiveState.currentStreams;
            int current = indexOf(player.channels, currentId);
            player.channelIndex = current < 0 ? 0 : current;
            // If the stream is missing even from all channels, index stays -1 and nothing is
            // tuned, but the category has already been switched.
            index = indexOf(player.channels, streamId);
        }
        if (index >= 0) {
            player.tuneTo(index);
        }
    }

    /**
     * Linear scan that returns the position of the first channel with a matching streamId, or -1.
     */
    private static int indexOf(List channels, int streamId) {
        int position = 0;
        for (Object item : channels) {
            if (((ChannelInfo) item).streamId == streamId) {
                return position;
            }
            position++;
        }
        return -1;
    }
}
