package unnamed;

import java.util.List;
import java.util.Map;

/** Stand-in for the media3 IcyHeaders: the ICY metadata interval a stream's response announces. */
public final class StreamHeaders {
    public final int interval;

    public StreamHeaders(int interval) {
        this.interval = interval;
    }

    /** Returns null when the response carries no icy-metaint header; a bad value gives interval -1. */
    public static StreamHeaders parse(Map headers) {
        Object values = headers.get("icy-metaint");
        if (!(values instanceof List) || ((List) values).isEmpty()) {
            return null;
        }
        try {
            int interval = Integer.parseInt(((String) ((List) values).get(0)).trim());
            return new StreamHeaders(interval > 0 ? interval : -1);
        } catch (NumberFormatException e) {
            return new StreamHeaders(-1);
        }
    }
}
