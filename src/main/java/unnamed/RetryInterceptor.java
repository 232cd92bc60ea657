package unnamed;

import java.io.IOException;

/**
 * Kind 4: the app client's retry step. A busy answer (429, 502, 503, 504) is retried up to three
 * times, waiting 1.5, 3 and 4.5 s, like the panel requests do.
 */
public final class RetryInterceptor implements Interceptor {
    public final byte kind;

    public RetryInterceptor(byte kind) {
        this.kind = kind;
    }

    @Override
    public HttpResponse intercept(InterceptorChain chain) throws IOException {
        HttpRequest request = chain.request();
        HttpResponse response = chain.proceed(request);
        for (int retry = 1; retry <= 3 && isBusy(response.code); retry++) {
            response.close();
            try {
                Thread.sleep(1500L * retry);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("interrupted");
            }
            response = chain.proceed(request);
        }
        return response;
    }

    private static boolean isBusy(int code) {
        return code == 429 || code == 502 || code == 503 || code == 504;
    }
}
