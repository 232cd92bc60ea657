package unnamed;

import java.lang.reflect.Constructor;

/**
 * Stand-in for the media3 DefaultExtractorsFactory.ExtensionLoader: looks the constructor up once and
 * builds an extractor with it, or returns null when the extension is missing.
 */
public final class ExtractorLoader {
    public final ConstructorLookup lookup;
    public boolean looked;
    public Constructor constructor;

    public ExtractorLoader(ConstructorLookup lookup) {
        this.lookup = lookup;
    }

    public Extractor create(Object... args) {
        Constructor found;
        synchronized (this) {
            if (!looked) {
                constructor = lookup.lookup();
                looked = true;
            }
            found = constructor;
        }
        if (found == null) {
            return null;
        }
        try {
            return (Extractor) found.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }
}
