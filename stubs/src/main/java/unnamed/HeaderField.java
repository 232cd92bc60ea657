package unnamed;

/**
 * Replacement for OkHttp's HTTP/2 Header: one name/value pair, with the size HPACK charges for it
 * in the dynamic table (32 bytes plus name and value).
 */
public final class HeaderField {
    public static final ByteSequence PSEUDO_PREFIX = ByteSequence.encodeUtf8(":");
    public static final ByteSequence TARGET_AUTHORITY = ByteSequence.encodeUtf8(":authority");

    public final ByteSequence name;
    public final ByteSequence value;
    public final int hpackSize;

    public HeaderField(ByteSequence name, ByteSequence value) {
        this.name = name;
        this.value = value;
        this.hpackSize = 32 + name.size() + value.size();
    }

    public HeaderField(String name, String value) {
        this(ByteSequence.encodeUtf8(name), ByteSequence.encodeUtf8(value));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof HeaderField && name.equals(((HeaderField) obj).name)
                && value.equals(((HeaderField) obj).value);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + value.hashCode();
    }

    @Override
    public String toString() {
        return name.utf8() + ": " + value.utf8();
    }
}
