package unnamed;

/** Support session state: a phone or helper has the panel open. */
public final class ConnectedState extends ActivityLauncher {
    public final String code;
    public final String url;
    public final String payload;
    public final long expiresAt;

    public ConnectedState(String code, String url, long expiresAt) {
        this.code = code;
        this.url = url;
        this.payload = url;
        this.expiresAt = expiresAt;
    }
}
