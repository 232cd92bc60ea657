/*
 * Holds one response's key, source, info, error and retry flag, and hands them to whatever
 * ResponseListener it is given.
 */
package unnamed;

import java.io.IOException;

public final class ResponseConsumer implements ChunkBuilder {
    public final Key pairKey;
    public final Source source;
    public final Info info;
    public final IOException error;
    public final boolean retry;

    public ResponseConsumer(Key key, Source source, Info info, IOException error, boolean retry) {
        this.pairKey = key;
        this.source = source;
        this.info = info;
        this.error = error;
        this.retry = retry;
    }

    /**
     * The argument must be a ResponseListener, or the cast throws; pairKey is split into its id
     * and tag fields.
     */
    @Override
    public final void accept(Object obj) {
        ((ResponseListener) obj).onResponse(this.pairKey.id, this.pairKey.tag, this.source, this.info, this.error, this.retry);
    }
}
