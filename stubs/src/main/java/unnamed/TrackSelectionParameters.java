/*
 * Keeps only a few of media3's fields and defines no equals or hashCode, so two instances holding
 * the same values compare unequal, unlike media3, whose parameters compare by value.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the media3 TrackSelectionParameters: the track overrides per group, the disabled
 * track types and the size and rate limits. Immutable; change a copy through the builder.
 */
public class TrackSelectionParameters {
    public static final TrackSelectionParameters DEFAULT =
            new TrackSelectionParameters(new TrackSelectionParametersBuilder());

    public final Map<ChunkGroup, TrackOverride> overrides;
    public final Set<Integer> disabledTrackTypes;
    public final int maxWidth;
    public final int maxHeight;
    public final float maxFrameRate;
    public final int maxBitrate;
    public final ChannelGroup preferredLanguages;
    public final ChannelGroup preferredMimeTypes;
    public final boolean allowExceedingCapabilities;
    public final boolean allowExceedingConstraints;
    public final boolean allowNonSeamlessAdaptiveness;

    public TrackSelectionParameters(TrackSelectionParametersBuilder builder) {
        this.overrides = Collections.unmodifiableMap(new LinkedHashMap<>(builder.overrides));
        this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(builder.disabledTrackTypes));
        this.maxWidth = builder.maxWidth;
        this.maxHeight = builder.maxHeight;
        this.maxFrameRate = builder.maxFrameRate;
        this.maxBitrate = builder.maxBitrate;
        this.preferredLanguages = builder.preferredLanguages;
        this.preferredMimeTypes = builder.preferredMimeTypes;
        this.allowExceedingCapabilities = builder.allowExceedingCapabilities;
        this.allowExceedingConstraints = builder.allowExceedingConstraints;
        this.allowNonSeamlessAdaptiveness = builder.allowNonSeamlessAdaptiveness;
    }
}
