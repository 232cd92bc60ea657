package unnamed;

/** Extra HTTP headers a channel's host needs: Referer and User-Agent (either may be null). */
public final class ChannelHeaders {
    public final String referer;
    public final String userAgent;

    public ChannelHeaders(String referer, String userAgent) {
        this.referer = referer;
        this.userAgent = userAgent;
    }
}
