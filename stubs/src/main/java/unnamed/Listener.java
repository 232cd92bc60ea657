package unnamed;

/** Stand-in for the media3 NetworkTypeObserver.Listener, held weakly by a ListenerRegistration. */
public interface Listener {
}
