/*
 * Immutable record of a codec's MIME type, priority, name and raw profile set, each stored exactly
 * as passed.
 */
package unnamed;

import java.util.Set;

public final class CodecInfo {
    public final int priority;
    public final String mimeType;
    public final String name;
    public final Set profiles;

    /**
     * The parameter order puts mimeType before priority, which differs from the field order.
     */
    public CodecInfo(String mimeType, int priority, String name, Set profiles) {
        this.priority = priority;
        this.mimeType = mimeType;
        this.name = name;
        this.profiles = profiles;
    }
}
