/*
 * Snapshot of one track group: a support level per track, a selection flag per track, and whether
 * adaptive switching applies. Both arrays are cloned, so later changes to the caller's arrays do
 * not alter it. Equality and hashing cover the group, the adaptive flag and both arrays.
 */
package unnamed;

import java.util.Arrays;

public final class TrackGroupState {
    public final boolean adaptive;
    public final int length;
    public final int[] trackSupport;
    public final ChunkGroup trackGroup;
    public final boolean[] selected;

    static {
        String str = Constants.TAG;
    }

    public TrackGroupState(ChunkGroup group, boolean adaptiveSupported, int[] trackSupport, boolean[] tracksSelected) {
        this.length = group.length;
        boolean z = true;
        // Both arrays must have exactly one entry per track in the group; otherwise the assertion
        // gets false.
        if (this.length != trackSupport.length || this.length != tracksSelected.length) {
            z = false;
        }
        AppUtils.assertCondition(z);
        this.trackGroup = group;
        // Adaptive only when it is supported and there are at least two tracks. A single-track
        // group is never adaptive.
        this.adaptive = adaptiveSupported && this.length > 1;
        this.trackSupport = trackSupport.clone();
        this.selected = tracksSelected.clone();
    }

    public final Format getTrackFormat(int i) {
        return this.trackGroup.formats[i];
    }

    public final boolean isFormatHandled(int i) {
        // Only support level 4 counts as handled; any lower value does not.
        return this.trackSupport[i] == 4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TrackGroupState.class != obj.getClass()) {
            return false;
        }
        TrackGroupState trackGroupState = (TrackGroupState) obj;
        if (this.adaptive == trackGroupState.adaptive && this.trackGroup.equals(trackGroupState.trackGroup) && Arrays.equals(this.trackSupport, trackGroupState.trackSupport) && Arrays.equals(this.selected, trackGroupState.selected)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash over the same four values that equals compares. length is
        // left out because it comes from the group.
        return (((((this.trackGroup.hashCode() * 31) + (this.adaptive ? 1 : 0)) * 31) + Arrays.hashCode(this.trackSupport)) * 31) + Arrays.hashCode(this.selected);
    }
}
