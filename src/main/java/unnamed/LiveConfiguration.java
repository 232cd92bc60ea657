/*
 * Immutable set of five live-playback values (target, minimum and maximum offsets, minimum and
 * maximum speeds) copied out of an ExtractorFactory used as a builder. toBuilder copies them back
 * into a fresh builder, so a round trip yields an equal instance.
 */
package unnamed;

public final class LiveConfiguration {
    static {
        new LiveConfiguration(new ExtractorFactory());
        String str = Constants.TAG;
    }

    public final long minOffsetUs;
    public final long maxOffsetUs;
    public final float minPlaybackSpeed;
    public final float maxPlaybackSpeed;
    public final long targetOffsetUs;

    /**
     * Values are copied at construction, so later changes to the passed builder do not affect this
     * instance.
     */
    public LiveConfiguration(ExtractorFactory extractorFactory) {
        long j = extractorFactory.targetOffsetUs;
        long j2 = extractorFactory.minOffsetUs;
        long j3 = extractorFactory.maxOffsetUs;
        float f2 = extractorFactory.minPlaybackSpeed;
        float f3 = extractorFactory.maxPlaybackSpeed;
        this.targetOffsetUs = j;
        this.minOffsetUs = j2;
        this.maxOffsetUs = j3;
        this.minPlaybackSpeed = f2;
        this.maxPlaybackSpeed = f3;
    }

    public final ExtractorFactory toBuilder() {
        // Whatever the fresh builder starts with is overwritten by the five fields below.
        ExtractorFactory extractorFactory = new ExtractorFactory(0);
        extractorFactory.targetOffsetUs = this.targetOffsetUs;
        extractorFactory.minOffsetUs = this.minOffsetUs;
        extractorFactory.maxOffsetUs = this.maxOffsetUs;
        extractorFactory.minPlaybackSpeed = this.minPlaybackSpeed;
        extractorFactory.maxPlaybackSpeed = this.maxPlaybackSpeed;
        return extractorFactory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveConfiguration)) {
            return false;
        }
        LiveConfiguration liveConfiguration = (LiveConfiguration) obj;
        // Floats are compared with !=, so 0.0f and -0.0f count as equal.
        if (this.targetOffsetUs != liveConfiguration.targetOffsetUs || this.minOffsetUs != liveConfiguration.minOffsetUs || this.maxOffsetUs != liveConfiguration.maxOffsetUs || this.minPlaybackSpeed != liveConfiguration.minPlaybackSpeed || this.maxPlaybackSpeed != liveConfiguration.maxPlaybackSpeed) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long j = this.targetOffsetUs;
        // Each long is folded to an int as (j >>> 32) ^ j and then combined with a multiplier of
        // 31. For example, targetOffsetUs = 1 contributes 1 before the first multiply.
        int i = ((int) ((j >>> 32) ^ j)) * 31;
        long j2 = this.minOffsetUs;
        int i2 = (i + ((int) ((j2 >>> 32) ^ j2))) * 31;
        long j3 = this.maxOffsetUs;
        int i3 = (i2 + ((int) ((j3 >>> 32) ^ j3))) * 31;
        float f = this.minPlaybackSpeed;
        // The != 0.0f test hashes both zeros to 0, which keeps hashCode consistent with equals
        // treating them as equal.
        int floatToIntBits = (i3 + (f != 0.0f ? Float.floatToIntBits(f) : 0)) * 31;
        float f2 = this.maxPlaybackSpeed;
        return floatToIntBits + (f2 != 0.0f ? Float.floatToIntBits(f2) : 0);
    }
}
