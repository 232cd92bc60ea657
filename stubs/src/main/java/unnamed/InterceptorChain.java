package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * Replacement for OkHttp's RealInterceptorChain: hands the request to interceptor number index,
 * and after the last one to the network.
 */
public final class InterceptorChain {
    public final OkHttpSyncTask call;
    private final List interceptors;
    private final int index;
    private final HttpRequest request;

    public InterceptorChain(OkHttpSyncTask call, List interceptors, int index, HttpRequest request) {
        this.call = call;
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    public HttpRequest request() {
        return request;
    }

    /**
     * Past the last interceptor this stub connects the call itself, where OkHttp throws, and it
     * skips OkHttp's check that a response has a body.
     */
    public HttpResponse proceed(HttpRequest request) throws IOException {
        if (index >= interceptors.size()) {
            return call.connect(request);
        }
        Interceptor interceptor = (Interceptor) interceptors.get(index);
        HttpResponse response = interceptor.intercept(new InterceptorChain(call, interceptors, index + 1, request));
        if (response == null) {
            throw new NullPointerException("interceptor " + interceptor + " returned null");
        }
        return response;
    }
}
