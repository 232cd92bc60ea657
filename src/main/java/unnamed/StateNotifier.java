/*
 * Process-wide holder of a small state value that tells registered listeners when it changes.
 * getInstance creates the single instance on first use, and the constructor starts a deferred task
 * on the instance's own executor. setState updates the value under lock, then posts one
 * ActionRunnable per registration to that registration's executor, so listeners run outside the
 * lock. getState reads the value under the same lock.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class StateNotifier
{
    /**
     * Set once by getInstance; the Context given on later calls is ignored.
     */
    public static StateNotifier instance;
    public final Executor executor;
    public final CopyOnWriteArrayList listeners;
    public final Object lock;
    public byte state;
    public boolean pending;

    public StateNotifier(Context context)
    {
        executor = ActivityLauncher.newExecutor();
        listeners = new CopyOnWriteArrayList();
        lock = new Object();
        state = (byte)0;
        // The deferred task runs on the executor, not on the caller's thread, so it may finish
        // after construction returns.
        executor.execute(new DeferredTask(this, context, (byte)18));
    }

    public static synchronized StateNotifier getInstance(Context context)
    {
        StateNotifier instance = StateNotifier.instance;
        if(instance == null)
        {
            instance = new StateNotifier(context);
            StateNotifier.instance = instance;
        }
        return instance;
    }

    public int getState()
    {
        synchronized(lock)
        {
            return state;
        }
    }

    /**
     * The int is narrowed to a byte when stored, so 300 is kept as 44.
     */
    public void setState(int state)
    {
        Iterator iterator = listeners.iterator();

        // Drop registrations whose target has been collected
        while(iterator.hasNext())
        {
            // A CopyOnWriteArrayList iterator walks a snapshot, so removing entries during this
            // loop is allowed and does not disturb it.
            ListenerRegistration registration = (ListenerRegistration)iterator.next();
            if(registration.targetRef.get() == null)
            {
                listeners.remove(registration);
            }
        }

        synchronized(lock)
        {
            // Once pending is set, a repeat of the current state is dropped without notifying; a
            // different value always goes out.
            if(pending && this.state == state)
            {
                return;
            }

            pending = true;
            this.state = (byte)state;
            // The snapshot is taken inside the lock, so the dispatch below uses the registrations
            // present when this state was set.
            iterator = listeners.iterator();
        }

        Executor executor;

        while(iterator.hasNext())
        {
            ListenerRegistration registration = (ListenerRegistration)iterator.next();
            executor = registration.executor;
            // Each registration gets its own runnable on its own executor.
            executor.execute(new ActionRunnable(registration, (byte)18));
        }
    }
}
