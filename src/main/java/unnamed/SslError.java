package unnamed;

/** HTTPS was required (SSL mode "on") but the panel could not be reached over HTTPS. */
public final class SslError extends Exception {
    public SslError(String message) {
        super(message);
    }
}
