package unnamed;

import java.io.IOException;

/**
 * Stand-in for the media3 HttpDataSource.InvalidResponseCodeException: the server answered with a
 * status outside 2xx.
 */
public final class HttpStatusException extends IOException {
    public final int responseCode;
    public final String responseMessage;
    public final String url;

    public HttpStatusException(int responseCode, String responseMessage, String url) {
        super("Response code: " + responseCode);
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.url = url;
    }
}
