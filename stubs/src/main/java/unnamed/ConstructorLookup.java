package unnamed;

import java.lang.reflect.Constructor;

/**
 * Stand-in for the media3 extension-extractor lookups: kind 8 finds the FLAC extension extractor,
 * kind 9 the MIDI one. Returns null when the extension is not in the app.
 */
public final class ConstructorLookup {
    public final byte kind;

    public ConstructorLookup(byte kind) {
        this.kind = kind;
    }

    public Constructor lookup() {
        try {
            if (kind == 8) {
                return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(int.class);
            }
            return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor();
        } catch (ClassNotFoundException | ClassCastException e) {
            return null;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }
}
