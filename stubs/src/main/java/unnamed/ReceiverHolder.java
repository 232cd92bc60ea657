package unnamed;

import android.content.Context;

/** Stand-in for the media3 AudioBecomingNoisyManager's registration: context, receiver, and whether it is registered. */
public final class ReceiverHolder {
    public final Context context;
    public final AudioReceiver receiver;
    public boolean registered;

    public ReceiverHolder(Context context, AudioReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }
}
