package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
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

    /**
     * Opens a GET request for uri and connects it; the caller reads the status and the body. With a
     * client the request runs through the client's interceptors (the app's retry step).
     */
    public HttpURLConnection open(Uri uri) throws IOException {
        String url = uri.toString();
        Map<String, String> properties = new LinkedHashMap<>();
        if (userAgent != null) {
            properties.put("User-Agent", userAgent);
        }
        if (headers instanceof Map) {
            for (Map.Entry entry : ((Map<?, ?>) headers).entrySet()) {
                properties.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        if (client != null) {
            return client.newCall(new HttpRequest("GET", url, properties, null)).execute().connection;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        connection.connect();
        return connection;
    }
}
