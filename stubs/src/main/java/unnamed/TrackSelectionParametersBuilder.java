/*
 * Holds its values in public mutable fields. TrackSelectionParameters copies both collections when
 * built, so later changes to this builder leave parameters that were already built unchanged.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for the media3 TrackSelectionParameters.Builder, started from a copy of parameters. */
public class TrackSelectionParametersBuilder {
    public final Map<ChunkGroup, TrackOverride> overrides = new LinkedHashMap<>();
    public final Set<Integer> disabledTrackTypes = new HashSet<>();
    public int maxWidth = Integer.MAX_VALUE;
    public int maxHeight = Integer.MAX_VALUE;
    public float maxFrameRate = Integer.MAX_VALUE;
    public int maxBitrate = Integer.MAX_VALUE;
    public ChannelGroup preferredLanguages = ChannelGroup.EMPTY;
    public ChannelGroup preferredMimeTypes = ChannelGroup.EMPTY;
    public boolean allowExceedingCapabilities;
    public boolean allowExceedingConstraints = true;
    public boolean allowNonSeamlessAdaptiveness = true;

    public TrackSelectionParametersBuilder() {
    }

    public TrackSelectionParametersBuilder(TrackSelectionParameters from) {
        overrides.putAll(from.overrides);
        disabledTrackTypes.addAll(from.disabledTrackTypes);
        maxWidth = from.maxWidth;
        maxHeight = from.maxHeight;
        maxFrameRate = from.maxFrameRate;
        maxBitrate = from.maxBitrate;
        preferredLanguages = from.preferredLanguages;
        preferredMimeTypes = from.preferredMimeTypes;
        allowExceedingCapabilities = from.allowExceedingCapabilities;
        allowExceedingConstraints = from.allowExceedingConstraints;
        allowNonSeamlessAdaptiveness = from.allowNonSeamlessAdaptiveness;
    }

    /** Plays the override's tracks for its group; another override of the same group is replaced. */
    public TrackSelectionParametersBuilder addOverride(TrackOverride override) {
        overrides.put(override.group, override);
        return this;
    }

    public TrackSelectionParametersBuilder setTrackTypeDisabled(int trackType, boolean disabled) {
        if (disabled) {
            disabledTrackTypes.add(trackType);
        } else {
            disabledTrackTypes.remove(trackType);
        }
        return this;
    }
}
