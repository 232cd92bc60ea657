/*
 * Turns MediaPlayer info events into playback states: rendering start and buffering end mean
 * PLAYING, buffering start means BUFFERING, and rendering start also fires the callback.
 */
package unnamed;

import android.media.MediaPlayer;

public final class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    public final NativePlaybackEngine owner;

    public PlayerInfoListener(NativePlaybackEngine owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        // Events from any MediaPlayer other than the owner's current one are ignored; the method
        // returns false in every case.
        if (mediaPlayer == this.owner.mediaPlayer) {
            switch (i) {
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    this.owner.stateListener.apply2(PlaybackState.PLAYING);
                    Callback callback = this.owner.callback;
                    if (callback != null) {
                        callback.onRenderingStarted();
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    this.owner.stateListener.apply2(PlaybackState.BUFFERING);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    this.owner.stateListener.apply2(PlaybackState.PLAYING);
                    break;
                default:
                    return false;
            }
        }
        return false;
    }
}
