package unnamed;

import java.util.List;

/**
 * Stand-in for the media3 Tracks: the track groups of the current item (TrackGroupState each) with
 * which of their tracks are supported and selected. a is the minified name of groups.
 */
public class Tracks {
    public final ChannelGroup groups;
    public final ChannelGroup a;

    public Tracks(List groups) {
        this.groups = ImmutableList.copyOf(groups);
        this.a = this.groups;
    }
}
