package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the media3 ListenerSet: the listeners of a player; an event is handed to each in
 * the order they were added.
 */
public final class EventListeners {
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    public boolean released;

    public void add(Object listener) {
        register(listener);
    }

    public void register(Object listener) {
        listener.getClass();
        if (!released && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Hands the event to every listener; event must be an Acceptor. flag names the event. */
    public void sendEvent(int flag, Object event) {
        if (released) return;
        for (Object listener : listeners) {
            ((Acceptor) event).accept(listener);
        }
    }

    /** Drops every listener; later events and registrations are ignored. */
    public void release() {
        listeners.clear();
        released = true;
    }
}
