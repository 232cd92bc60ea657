package unnamed;

/**
 * The shared HTTP client of the players, built once on first use by SettingsTask's client
 * builder (kind 5: pooled connections, timeouts, retries and the app's TLS set-up). Callers read
 * it as INSTANCE or holder.
 */
public final class ClientRegistry {
    public static final LazyValue INSTANCE = new LazyValue(new SettingsTask((byte) 5));
    public static final LazyValue holder = INSTANCE;

    private ClientRegistry() {
    }
}
