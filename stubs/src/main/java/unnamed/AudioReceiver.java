package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Stand-in for the media3 AudioBecomingNoisyManager receiver: when the audio output is about to
 * become noisy (headphones pulled) it posts a task (ActionRunnable kind 3) that pauses the player.
 */
public final class AudioReceiver extends BroadcastReceiver {
    public final ReceiverHolder state;
    public final PlayerCore listener;
    public final Handler handler;

    public AudioReceiver(Context context, PlayerCore listener, Handler handler) {
        this.state = new ReceiverHolder(context, this);
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            handler.post(new ActionRunnable(this, (byte) 3));
        }
    }
}
