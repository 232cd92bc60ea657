package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replacement for OkHttp's Request: method, URL, headers and an optional body. Unchangeable.
 */
public final class HttpRequest {
    public final String method;
    public final String url;
    public final Map headers;
    public final byte[] body;

    public HttpRequest(String method, String url, Map headers, byte[] body) {
        this.method = method;
        this.url = url;
        this.headers = Collections.unmodifiableMap(new LinkedHashMap(headers));
        this.body = body;
    }

    @Override
    public String toString() {
        return "Request{method=" + method + ", url=" + url + '}';
    }
}
