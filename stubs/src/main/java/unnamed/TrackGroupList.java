package unnamed;

import java.util.List;

/** Stand-in for the media3 Tracks as Player.Listener.onTracksChanged hands them over. */
public final class TrackGroupList extends Tracks {
    public TrackGroupList(List groups) {
        super(groups);
    }
}
