package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Replacement for OkHttp's OkHttpClient.Builder: the settings an HttpClient is built from. Timeouts
 * are in milliseconds; a null TLS field keeps the JDK default.
 */
public final class HttpClientBuilder {
    public ConnectionPool connectionPool = new ConnectionPool(5, 5L, java.util.concurrent.TimeUnit.MINUTES);
    public int connectTimeout = 10_000;
    public int readTimeout = 10_000;
    public final List interceptors = new ArrayList();
    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
    public ChainCleaner certificateCleaner;
}
