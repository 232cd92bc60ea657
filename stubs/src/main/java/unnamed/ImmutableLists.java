package unnamed;

import java.util.Arrays;

/** Replacement for Guava ImmutableList.copyOf(array), as the media3 TrackGroupArray calls it. */
public final class ImmutableLists {
    public static ChannelGroup copyOf(Object[] elements) {
        return ImmutableList.copyOf(Arrays.asList(elements));
    }
}
