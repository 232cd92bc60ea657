/*
 * Records one listener's subscription to a StateNotifier and the executor to call it on. The
 * listener is held only weakly.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class ListenerRegistration {
    public final StateNotifier owner;
    public final WeakReference targetRef;
    public final Executor executor;

    public ListenerRegistration(StateNotifier observable, Listener listener, Executor executor) {
        this.owner = observable;
        // Because the reference is weak, targetRef.get() can return null once the listener has
        // been collected.
        this.targetRef = new WeakReference(listener);
        this.executor = executor;
    }
}
