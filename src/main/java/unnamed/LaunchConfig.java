package unnamed;

/**
 * Multi-screen limit set by the launcher; 0 (the default, as nothing in the app sets it) means
 * the panel's max_connections decides.
 */
public final class LaunchConfig {
    public static int screenLimit;

    private LaunchConfig() {
    }
}
