package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Background probe before a reconnect: while the player is in its reconnect loop (tuning), the
 * stream URL is requested and the result says whether it answers (HTTP 2xx/3xx). Outside that
 * loop no probe is needed and the result is true at once.
 */
public final class TitleLoader implements Callback {
    public final String url;
    public final boolean tuning;

    public TitleLoader(String url, boolean tuning) {
        this.url = url;
        this.tuning = tuning;
    }

    @Override
    public final Object call() {
        if (!tuning) {
            return Boolean.TRUE;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("User-Agent", "TVPlayer/0.1 (Linux; Android)");
            int code = conn.getResponseCode();
            return Boolean.valueOf(code >= 200 && code < 400);
        } catch (Exception e) {
            return Boolean.FALSE;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
