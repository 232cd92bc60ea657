package unnamed;

import java.util.List;

/**
 * Stand-in for the media3 Tracks: the track groups of the current item (TrackGroupState each) with
 * which of their tracks are supported and selected.
 */
public class Tracks {
    public final ChannelGroup groups;

    public Tracks(List groups) {
        this.groups = ImmutableList.copyOf(groups);
    }
}
