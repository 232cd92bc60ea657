/*
 * Scores one video format of a track group for selection. The constructor derives flags and ranks
 * from the format, the renderer support bits and the selection parameters. compareCandidates
 * orders two candidates by a fixed chain of these values, canReplace decides whether two
 * candidates are interchangeable, and getTrackType exposes the derived support level.
 */
package unnamed;

import java.util.Objects;

public final class VideoFormatCandidate extends TrackBinding {
    public final boolean highFrameRate;
    public final boolean languageAgnostic;
    public final int channelCount;
    public final boolean rendererSupported;
    public final int languageRank;
    public final int pixelCount;
    public final int bitrateScore;
    public final boolean isDefaultRole;
    public final int roleScore;
    public final int preferredIndex;
    public final boolean hasDolbyVision;
    public final boolean hasHdr;
    public final byte codecRank;
    public final int frameRateScore;
    public final byte supportLevel;
    public final boolean withinMinConstraints;
    public final boolean withinMaxConstraints;
    public final ChunkSource params;

    public VideoFormatCandidate(int rendererIndex, ChunkGroup group, int formatIndex, ChunkSource params, int support, String language, int roleFlags, boolean applyParamConstraints) {
        super(rendererIndex, group, formatIndex);
        int maxChannelCount;
        this.params = params;
        this.languageAgnostic = false;
        // Maximum limits apply only when applyParamConstraints is set. A width, height, frame rate
        // or bitrate of -1 counts as unknown and passes.
        this.withinMaxConstraints = applyParamConstraints
                && (this.format.width == -1 || this.format.width <= params.maxWidth)
                && (this.format.height == -1 || this.format.height <= params.maxHeight)
                && (this.format.frameRate == -1.0f || this.format.frameRate <= params.maxFrameRate)
                && (this.format.bitrate == -1 || this.format.bitrate <= params.maxBitrate);
        // The same unknown-passes rule applies here, with zero as the lower bound for every value.
        this.withinMinConstraints = applyParamConstraints
                && (this.format.width == -1 || this.format.width >= 0)
                && (this.format.height == -1 || this.format.height >= 0)
                && (this.format.frameRate == -1.0f || this.format.frameRate >= 0.0f)
                && (this.format.bitrate == -1 || this.format.bitrate >= 0);
        this.rendererSupported = SignFormatKt.isFormatSupported(support, false);
        // A known frame rate of at least 10 counts as high, so 9.5 gives false and 25 gives true.
        this.highFrameRate = this.format.frameRate != -1.0f && this.format.frameRate >= 10.0f;
        this.channelCount = this.format.bitrate;
        int i = this.format.width;
        // Pixel count is width times height, for example 1920 by 1080 gives 2073600, or -1 when
        // either side is unknown.
        this.pixelCount = (i == -1 || (maxChannelCount = this.format.height) == -1) ? -1 : i * maxChannelCount;
        ChannelGroup languages = params.preferredLanguages;
        int rank = Integer.MAX_VALUE;
        int i2 = 0;
        // Preferred languages are scanned in order, stopping at the first positive score.
        // languageRank gets that index and bitrateScore the score, or Integer.MAX_VALUE and 0 when
        // nothing matches. For example, with preferences de and en where only en scores above
        // zero, the rank is 1.
        while (true) {
            if (i2 >= languages.size) {
                i2 = Integer.MAX_VALUE;
                i = 0;
                break;
            } else if ((i = TrackSelectionHelper.getFormatLanguageScore(this.format, (String) languages.get(i2), false)) > 0) {
                break;
            } else {
                i2++;
            }
        }
        this.languageRank = i2;
        this.bitrateScore = i;
        int i3 = this.format.flags;
        this.frameRateScore = ((i3 == 0 || i3 != 0) ? 0 : Integer.MAX_VALUE);
        this.isDefaultRole = i3 == 0 || (i3 & 1) != 0;
        // The third argument is true only when the given language normalizes to null.
        this.roleScore = TrackSelectionHelper.getFormatLanguageScore(this.format, language, TrackSelectionHelper.normalizeLanguage(language) == null);
        ChannelGroup preferredMimeTypes = params.preferredMimeTypes;
        // preferredIndex is the position of the first preferred MIME type equal to the format's,
        // or Integer.MAX_VALUE when none match or the format has no MIME type.
        for (int i4 = 0; i4 < preferredMimeTypes.size; i4++) {
            if (this.format.mimeType != null && this.format.mimeType.equals(preferredMimeTypes.get(i4))) {
                rank = i4;
                break;
            }
        }
        this.preferredIndex = rank;
        // HDR needs bit 128 set with bit 256 clear in the support value; Dolby Vision needs bit
        // 64.
        this.hasHdr = (support & 384) == 128;
        this.hasDolbyVision = (support & 64) == 64;
        String str = this.format.mimeType;
        byte b = 0;
        if (str != null) {
            switch (str) {
                case "video/dolby-vision":
                    b = 5;
                    break;
                case "video/av01":
                    b = 4;
                    break;
                case "video/hevc":
                    b = 3;
                    break;
                case "video/avc":
                    b = 1;
                    break;
                case "video/x-vnd.on2.vp9":
                    b = 2;
                    break;
            }
        }
        this.codecRank = b;
        // 0: not selectable, 1: selectable, 2: selectable and suitable for adaptive playback
        this.supportLevel = (byte) ((this.format.flags & 16384) == 0 && SignFormatKt.isFormatSupported(support, params.allowExceedingCapabilities) && (this.withinMaxConstraints || params.allowExceedingConstraints) ? (SignFormatKt.isFormatSupported(support, false) && this.withinMinConstraints && this.withinMaxConstraints && this.format.bitrate != -1 && (support & (this.params.allowNonSeamlessAdaptiveness ? 24 : 16)) != 0 ? 2 : 1) : 0);
    }

    public static int compareCandidates(VideoFormatCandidate a, VideoFormatCandidate b) {
        // The first criterion that differs decides, in this order: renderer support, language
        // rank, language score, frameRateScore, default role, role score, high frame rate, maximum
        // then minimum limits, preferred MIME index, HDR, Dolby Vision.
        Sign comparison = Sign.START.compareFlags(a.rendererSupported, b.rendererSupported).compareWith(a.languageRank, b.languageRank, ComparatorKey.INSTANCE).compareInts(a.bitrateScore, b.bitrateScore).compareInts(a.frameRateScore, b.frameRateScore).compareFlags(a.isDefaultRole, b.isDefaultRole).compareInts(a.roleScore, b.roleScore).compareFlags(a.highFrameRate, b.highFrameRate).compareFlags(a.withinMaxConstraints, b.withinMaxConstraints).compareFlags(a.withinMinConstraints, b.withinMinConstraints).compareWith(a.preferredIndex, b.preferredIndex, ComparatorKey.INSTANCE).compareFlags(a.hasHdr, b.hasHdr).compareFlags(a.hasDolbyVision, b.hasDolbyVision);
        // Codec rank is compared only when the first candidate has both HDR and Dolby Vision.
        if (a.hasHdr && a.hasDolbyVision) {
            comparison = comparison.compareInts(a.codecRank, b.codecRank);
        }
        return comparison.result();
    }

    @Override
    public final boolean canReplace(TrackBinding other) {
        VideoFormatCandidate otherCandidate = (VideoFormatCandidate) other;
        // languageAgnostic is always false, so replacement needs equal MIME types plus equal HDR
        // and Dolby Vision flags. other must be a VideoFormatCandidate, or the cast fails.
        return (this.languageAgnostic || Objects.equals(this.format.mimeType, otherCandidate.format.mimeType)) && this.hasHdr == otherCandidate.hasHdr && this.hasDolbyVision == otherCandidate.hasDolbyVision;
    }

    @Override 
    public final int getTrackType() {
        return this.supportLevel;
    }
}
