package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the media3 BundledExtractorsAdapter: on the first init it picks the first extractor
 * whose sniff accepts the stream and binds it to the output; later inits only move the input.
 */
public final class ExtractorManager {
    public final List extractors;
    public Extractor current;
    public ExtractorInput input;

    public ExtractorManager(List extractors) {
        this.extractors = extractors;
    }

    public void init(DataReader reader, Uri uri, Map responseHeaders, long position, long length, ExtractorOutput output) throws IOException {
        DefaultExtractorInput extractorInput = new DefaultExtractorInput(reader, position, length);
        this.input = extractorInput;
        if (current != null) {
            return;
        }
        for (int i = 0; i < extractors.size(); i++) {
            Extractor extractor = (Extractor) extractors.get(i);
            // Sniffing only peeks, so every extractor sees the stream from its first byte.
            if (extractor.sniff(extractorInput)) {
                current = extractor;
                break;
            }
        }
        if (current == null) {
            throw new IOException("None of the available extractors could read the stream: " + uri);
        }
        current.init(output);
    }

    /** The input's byte position, or -1 before init. */
    public long getPosition() {
        return input != null ? input.getPosition() : -1L;
    }
}
