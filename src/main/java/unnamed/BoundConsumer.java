/*
 * Holds a Key, Source, Info and limit. When it accepts a ResponseListener, it passes the key's id
 * and tag plus the other three values to onResponse.
 */
package unnamed;

public final class BoundConsumer implements ChunkBuilder {
    public final Key range;
    public final Source mode;
    public final Info listener;
    public final int limit;

    public BoundConsumer(Key key, Source source, Info info, int limit) {
        this.range = key;
        this.mode = source;
        this.listener = info;
        this.limit = limit;
    }

    @Override
    public final void accept(Object obj) {
        Key key = this.range;
        ((ResponseListener) obj).onResponse(key.id, key.tag, this.mode, this.listener, this.limit);
    }
}
