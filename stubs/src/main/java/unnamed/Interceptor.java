package unnamed;

import java.io.IOException;

/**
 * Replacement for OkHttp's Interceptor: sees each request of an HttpClient call, and either
 * answers it or passes it on with chain.proceed(request).
 */
public interface Interceptor {
    HttpResponse intercept(InterceptorChain chain) throws IOException;
}
