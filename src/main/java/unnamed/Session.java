package unnamed;

/**
 * MIXED: merges the app's connection session (the account that passed the panel check, its
 * details, and the plain-HTTP and HTTPS base URLs that were worked out) with a media helper that
 * the minified code placed under the same name.
 */
public final class Session {
    public final Account account;
    public final AccountInfo info;
    /** The http:// base URL of the panel. */
    public final String primaryUrl;
    /** The https:// base URL of the panel. */
    public final String secondaryUrl;
    /** True when HTTPS failed on its certificate and the session fell back to plain HTTP. */
    public final boolean certFallback;

    public Session(Account account, AccountInfo info, String primaryUrl, String secondaryUrl, boolean certFallback) {
        this.account = account;
        this.info = info;
        this.primaryUrl = primaryUrl;
        this.secondaryUrl = secondaryUrl;
        this.certFallback = certFallback;
    }
}
