package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Stand-in for the media3 OkHttpDataSource.Factory: opens stream requests through the shared HTTP
 * client (its timeouts and TLS) with the user agent and the extra request headers set here.
 */
public final class HttpConfig {
    public final HttpClient client;
    public String userAgent;
    /** Extra request properties; a Map of header names to values is sent, anything else is not. */
    public Object headers;

    public HttpConfig(HttpClient client) {
        this.client = client;
    }

    /** Opens a GET request for uri and connects it; the caller reads the status and the body. */
    public HttpURLConnection open(Uri uri) throws IOException {
        String url = uri.toString();
        HttpURLConnection connection;
        if (client != null) {
            connection = client.open(url);
        } else {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
        }
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        if (headers instanceof Map) {
            for (Map.Entry entry : ((Map<?, ?>) headers).entrySet()) {
                connection.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        connection.connect();
        return connection;
    }
}
