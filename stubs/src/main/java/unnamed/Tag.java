package unnamed;

/**
 * Replacement for a bundled library's byte-kind marker object (origin unclear in the minified
 * code): StatsOverlay keeps one instance of kind 1 as a shared placeholder.
 */
public final class Tag {
    public final byte kind;

    public Tag(byte kind) {
        this.kind = kind;
    }
}
