package unnamed;

/** Support session state: a code is shown and the session waits for the phone to connect. */
public final class DisconnectedState extends ActivityLauncher {
    public final String code;
    /** The page the phone opens (also given as the QR payload). */
    public final String url;
    public final String payload;
    public final long expiresAt;

    public DisconnectedState(String code, String url, long expiresAt) {
        this.code = code;
        this.url = url;
        this.payload = url;
        this.expiresAt = expiresAt;
    }
}
