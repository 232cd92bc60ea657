package unnamed;

/** The gate's answer about a server address typed at login: its kind, provider, reason text and whether it is valid. */
public final class ServerCheck {
    public final String kind;
    public final String provider;
    public final String reason;
    public final boolean valid;

    public ServerCheck(String kind, String provider, String reason, boolean valid) {
        this.kind = kind;
        this.provider = provider;
        this.reason = reason;
        this.valid = valid;
    }
}
