package unnamed;

import android.content.Intent;
import android.view.View;

import com.pritatro.player.ui.CatchUpActivity;
import com.pritatro.player.ui.MultiScreenActivity;
import com.pritatro.player.ui.PlayerActivity;

/**
 * The live player's touch buttons, by kind: 0/1 channel up/down, 2 close the info panel,
 * 3 search, 4/5 speed test (again), 6 close the speed panel, 7 keypad, 8 info, 9 tracks,
 * 10 catch-up of the channel, 11 multi-screen, 12 back.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final byte kind;

    public ActivityClickListener(PlayerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        PlayerActivity a = activity;
        switch (kind) {
            case 0:
                a.switchChannelBy(1);
                break;
            case 1:
                a.switchChannelBy(-1);
                break;
            case 2:
                a.infoPanel.setVisibility(View.GONE);
                break;
            case 3:
                a.showSearch();
                break;
            case 4:
            case 5:
                a.startSpeedTest();
                break;
            case 6:
                a.onBackPressed();
                break;
            case 7:
                a.refreshOverlay();
                a.showKeypad();
                break;
            case 8:
                a.toggleInfoPanel();
                break;
            case 9:
                a.showTracks();
                break;
            case 10:
            case 11: {
                ChannelInfo channel = (ChannelInfo) a.channels.get(a.channelIndex);
                openFor(a, channel, kind == 10);
                break;
            }
            default:
                a.finish();
                break;
        }
    }

    /** Opens the catch-up list or multi-screen for a channel (int extra "stream"). */
    public static void openFor(PlayerActivity a, ChannelInfo channel, boolean catchUp) {
        Class target = catchUp ? CatchUpActivity.class : MultiScreenActivity.class;
        a.startActivity(new Intent(a, target).putExtra("stream", channel.streamId));
    }
}
