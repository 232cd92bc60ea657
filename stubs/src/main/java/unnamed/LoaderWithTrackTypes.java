package unnamed;

import java.util.List;

/** Stand-in for the media3 SequenceableLoaderWithTrackTypes: a loader and the track types it feeds. */
public final class LoaderWithTrackTypes {
    public final SequenceableLoader loader;
    public final ImmutableList trackTypes;

    public LoaderWithTrackTypes(SequenceableLoader loader, List trackTypes) {
        this.loader = loader;
        this.trackTypes = ImmutableList.copyOf(trackTypes);
    }

    public void reevaluateBuffer(long positionUs) {
        loader.reevaluateBuffer(positionUs);
    }
}
