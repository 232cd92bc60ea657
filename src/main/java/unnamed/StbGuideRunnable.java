/*
 * Runnable for the STB guide whose kind picks one of three tasks, all skipped once the activity is
 * finishing. The preview task records playingStreamId, so repeated posts for the same channel do
 * not reload it. The number task matches on channel numbers, not list positions, and restarts the
 * delayed refresh after a hit.
 */
package unnamed;

import com.pritatro.player.ui.StbGuideActivity;

import java.util.List;

/**
 * STB guide tasks, by kind. 0: preview the selected channel (unless it already plays). 1: the
 * typed channel number is complete: select that channel and clear the entry. 2: after a search
 * pick moved to all channels, the list takes focus.
 */
public final class StbGuideRunnable implements Runnable {
    public final StbGuideActivity activity;
    public final byte kind;

    public StbGuideRunnable(StbGuideActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StbGuideActivity a = activity;
        if (a.isFinishing()) {
            return;
        }
        switch (kind) {
            case 0: {
                // An index outside the list gives null and the task ends.
                ChannelInfo channel = CollectionUtils.getOrNull(a.selectedIndex, a.channels);
                if (channel == null || channel.id == a.playingStreamId) {
                    return;
                }
                String url = LiveState.getStreamTitle(channel.id);
                // With no stream address for this id, the current preview and playingStreamId stay
                // unchanged.
                if (url == null) {
                    return;
                }
                a.playingStreamId = channel.id;
                a.overlayText.setText("");
                a.playerEngine.load(url);
                return;
            }
            case 1: {
                String typed = a.digitBuffer.toString();
                // The buffer is emptied before parsing, so an entry that is not a number, or
                // matches no channel, is still discarded.
                a.digitBuffer.setLength(0);
                String crumb = a.breadcrumb.getText().toString();
                // Everything from this marker on is cut from the breadcrumb; a crumb without the
                // marker stays as it is.
                int mark = crumb.indexOf("   ▸");
                if (mark >= 0) {
                    a.breadcrumb.setText(crumb.substring(0, mark));
                }
                Integer number = Numbers.toIntOrNull(typed);
                if (number == null) {
                    return;
                }
                List channels = a.channels;
                for (int i = 0; i < channels.size(); i++) {
                    // Typing 12 selects the row whose number is 12, wherever that row sits in the
                    // list.
                    if (((ChannelInfo) channels.get(i)).number == number.intValue()) {
                        a.channelList.setSelection(i);
                        a.selectChannel(i);
                        // Removing first leaves a single pending refresh and restarts its 700 ms
                        // wait.
                        a.mainHandler.removeCallbacks(a.refreshRunnable);
                        a.mainHandler.postDelayed(a.refreshRunnable, 700L);
                        return;
                    }
                }
                // With no matching number, the selection stays where it was.
                return;
            }
            default:
                a.channelList.requestFocus();
        }
    }
}
