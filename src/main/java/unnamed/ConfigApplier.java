package unnamed;

import com.pritatro.player.ui.MultiScreenActivity;

/** Multi-screen number entry (kind 17): typing paused, so the typed number is committed. */
public final class ConfigApplier implements Runnable {
    public final MultiScreenActivity activity;
    public final byte kind;

    public ConfigApplier(MultiScreenActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.commitDigits();
    }
}
