/*
 * Listener for one stream in the multi-screen grid, bound at construction to its view holder,
 * channel, activity and player. When the player becomes ready (state 3), the holder's label shows
 * the channel number and name. On any player error, the label gains a reconnecting note and a
 * ReconnectRunnable for the same holder, player, activity and channel is posted on the grid view
 * 4000 ms later. Every other callback is empty.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pritatro.player.R;
import com.pritatro.player.ui.MultiScreenActivity;

public final class ReconnectListener implements Listener2 {

    public final Player player;

    public final ReconnectHolder holder;
    public final ChannelInfo stream;
    public final MultiScreenActivity activity;

    public ReconnectListener(ReconnectHolder reconnectHolder, ChannelInfo channel, MultiScreenActivity multiScreenActivity, Player exoPlayer) {
        this.holder = reconnectHolder;
        this.stream = channel;
        this.activity = multiScreenActivity;
        this.player = exoPlayer;
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // Other states leave the label as it is, so the reconnecting note stays until the player
        // is ready again.
        if (i == 3) {
            TextView textView = this.holder.label;
            ChannelInfo channel = this.stream;
            // Number and name are separated by two spaces, matching the prefix of the error label.
            textView.setText(channel.number + "  " + channel.name);
        }
    }

    @Override
    public final void onPlayerError(PlaybackError playbackError) {
        TextView textView = this.holder.label;
        StringBuilder sb = new StringBuilder();
        ChannelInfo channel = this.stream;
        sb.append(channel.number);
        sb.append("  ");
        sb.append(channel.name);
        // The error label reuses the same prefix and appends a dot separator and the localized
        // reconnecting text.
        sb.append("  ·  ");
        sb.append(this.activity.getString(R.string.multi_reconnecting));
        textView.setText(sb.toString());
        View view = this.activity.grid;
        if (view != null) {
            // Each error posts its own delayed runnable, and nothing here cancels an earlier one;
            // the grid view must be initialised, or the method exits by exception.
            view.postDelayed(new ReconnectRunnable(this.holder, this.player, this.activity, this.stream, (byte) 1), 4000L);
        } else {
            AppUtils.throwUninitialized("grid");
            throw null;
        }
    }

    /**
     * The callbacks below do nothing, so loading, tracks, size and every other event leave this
     * tile unchanged.
     */
    @Override
    public final void onLoadingChanged(boolean z) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onTracksChanged(TrackGroupList trackGroupList) {
    }

    @Override
    public final void onMediaMetadataChanged(ChannelGroup channelGroup) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
    }

    @Override
    public final void onPlayWhenReadyChanged(int i, boolean z) {
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
    }

    @Override
    public final void onVolumeChanged(float f) {
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
    }

    @Override
    public final void onSeekProcessed(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onPlaybackParametersChanged(KeyWrapper keyWrapper) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
    }

    @Override
    public final void onCues(ChannelSorter channelSorter) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onRepeatModeChanged(int i) {
    }

    @Override
    public final void onPositionDiscontinuity(int i, Argument argument, Argument argument2) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
    }

    @Override
    public final void onMediaItemChanged(EmptyMetadata emptyMetadata) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackError playbackError) {
    }

    @Override
    public final void onMediaItemTransition(MediaItemSource mediaItemSource, int i) {
    }

    @Override
    public final void onMetadataChanged(PlaybackInfo playbackInfo) {
    }
}
