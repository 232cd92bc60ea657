package unnamed;

import java.util.Collection;
import java.util.Collections;

/** An account's status and subscription details as the panel reports them. */
public final class AccountInfo {
    public final String status;
    /** Expiry formatted as dd/MM/yyyy (short form), or "Unknown". */
    public final String expires;
    public final String message;
    public final int maxConnections;
    /** Expiry in epoch seconds, or null for none. */
    public final Long expiresAt;
    public final Collection allowedFormats;
    public final Integer activeConnections;
    public final Long createdAt;
    public final boolean trial;
    public final String username;
    public final String timezone;
    /** Server clock in epoch seconds, or null. */
    public final Long serverTime;
    public final Integer port;
    public final Integer httpsPort;

    public AccountInfo(String status, String expires) {
        this(status, null, 1, null, Collections.emptyList(), null, null, false, null, null, null, null, null, expires);
    }

    public AccountInfo(String status, String message, int maxConnections, Long expiresAt, Collection allowedFormats,
                       Integer activeConnections, Long createdAt, boolean trial, String username, String timezone,
                       Long serverTime, Integer port, Integer httpsPort) {
        this(status, message, maxConnections, expiresAt, allowedFormats, activeConnections, createdAt, trial, username,
                timezone, serverTime, port, httpsPort,
                expiresAt == null ? "Unknown" : ApiClient.formatExpiry(String.valueOf(expiresAt)));
    }

    private AccountInfo(String status, String message, int maxConnections, Long expiresAt, Collection allowedFormats,
                        Integer activeConnections, Long createdAt, boolean trial, String username, String timezone,
                        Long serverTime, Integer port, Integer httpsPort, String expires) {
        this.status = status;
        this.message = message;
        this.maxConnections = maxConnections;
        this.expiresAt = expiresAt;
        this.allowedFormats = allowedFormats;
        this.activeConnections = activeConnections;
        this.createdAt = createdAt;
        this.trial = trial;
        this.username = username;
        this.timezone = timezone;
        this.serverTime = serverTime;
        this.port = port;
        this.httpsPort = httpsPort;
        this.expires = expires;
    }
}
