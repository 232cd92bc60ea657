package unnamed;

import java.nio.channels.WritableByteChannel;

/**
 * Replacement for Okio's BufferedSink: a Sink with an internal buffer and text writes.
 */
public interface BufferedSink extends Sink, WritableByteChannel {
    BufferedSink writeUtf8(String string);
}
