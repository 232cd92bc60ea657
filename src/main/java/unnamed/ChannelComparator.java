package unnamed;

import java.util.Locale;

/**
 * Sort keys for the multi-screen search results: kind 7 the channel number, kind 8 the name in
 * lower case.
 */
public final class ChannelComparator implements Mapper {
    public final byte kind;

    public ChannelComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply2(Object obj) {
        ChannelInfo channel = (ChannelInfo) obj;
        if (kind == 7) {
            return Integer.valueOf(channel.number);
        }
        return channel.name.toLowerCase(Locale.ROOT);
    }
}
