package unnamed;

/** Support session state: the session is being opened, no code yet. */
public final class PendingState extends ActivityLauncher {
}
