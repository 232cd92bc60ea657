/*
 * Adapts a no-argument callback to MultiScreenActivity: invoking it casts the bound receiver to
 * that activity, calls pickCount on it, and returns the shared UnitResult instance.
 */
package unnamed;

import android.app.Activity;

import com.pritatro.player.ui.MultiScreenActivity;

public final class ActivityCallback extends FunctionRef implements Callback {
    public ActivityCallback(int arity, Activity instance, Class owner, String name, String signature) {
        super(arity, instance, owner, name, signature);
    }

    @Override
    public final Object invoke() {
        MultiScreenActivity multiScreenActivity = (MultiScreenActivity) this.receiver;
        multiScreenActivity.pickCount();
        return UnitResult.INSTANCE;
    }
}
