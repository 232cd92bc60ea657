package unnamed;

import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Replacement for OkHttp's Response: status, headers and the body stream of one exchange. close()
 * closes the body and lets the connection go back to the JDK's keep-alive cache.
 */
public final class HttpResponse implements Closeable {
    public final HttpRequest request;
    public final int code;
    public final String message;
    public final Map headers;
    public final InputStream body;
    public final HttpURLConnection connection;

    public HttpResponse(HttpRequest request, HttpURLConnection connection, InputStream body) throws java.io.IOException {
        this.request = request;
        this.connection = connection;
        this.code = connection.getResponseCode();
        this.message = connection.getResponseMessage();
        this.headers = connection.getHeaderFields();
        this.body = body;
    }

    @Override
    public void close() {
        try {
            if (body != null) {
                body.close();
            }
        } catch (java.io.IOException ignored) {
            connection.disconnect();
        }
    }
}
