package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Replacement for OkHttp's RealCall: one request of an HttpClient, run once and synchronously by
 * execute() through the client's interceptors, then over java.net.HttpURLConnection.
 */
public final class OkHttpSyncTask {
    public final HttpClient client;
    public final HttpRequest request;
    private boolean executed;

    public OkHttpSyncTask(HttpClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    /** Runs the call and returns the response; I/O failures are thrown unchecked-declared. */
    public HttpResponse execute() {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already Executed");
            }
            executed = true;
        }
        try {
            return new InterceptorChain(this, client.interceptors, 0, request).proceed(request);
        } catch (Throwable error) {
            throw OkHttpSyncTask.<RuntimeException>sneakyThrow(error);
        }
    }

    /** The network step at the end of the chain. */
    public HttpResponse connect(HttpRequest request) throws IOException {
        HttpURLConnection conn = client.open(request.url);
        conn.setRequestMethod(request.method);
        for (Object entry : request.headers.entrySet()) {
            Map.Entry header = (Map.Entry) entry;
            conn.setRequestProperty((String) header.getKey(), (String) header.getValue());
        }
        if (request.body != null) {
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(request.body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request.body);
            }
        }
        int code = conn.getResponseCode();
        InputStream body = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        return new HttpResponse(request, conn, body);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
