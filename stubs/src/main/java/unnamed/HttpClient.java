package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Replacement for OkHttp's OkHttpClient: makes calls (newCall) that run through the interceptors
 * and then fetch over java.net.HttpURLConnection with this client's timeouts, TLS socket factory
 * and connection pool settings.
 */
public final class HttpClient {
    public final ConnectionPool connectionPool;
    public final int connectTimeout;
    public final int readTimeout;
    public final List interceptors;
    public final SSLSocketFactory sslSocketFactory;
    public final X509TrustManager trustManager;
    public final ChainCleaner certificateCleaner;

    public HttpClient(HttpClientBuilder builder) {
        this.connectionPool = builder.connectionPool;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.interceptors = Collections.unmodifiableList(new ArrayList(builder.interceptors));
        this.sslSocketFactory = builder.sslSocketFactory;
        this.trustManager = builder.trustManager;
        this.certificateCleaner = builder.certificateCleaner;
    }

    public OkHttpSyncTask newCall(HttpRequest request) {
        return new OkHttpSyncTask(this, request);
    }

    /** Opens a connection to url set up with this client's timeouts, TLS and pool settings. */
    public HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setInstanceFollowRedirects(true);
        if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }
        connectionPool.apply(connection);
        return connection;
    }
}
