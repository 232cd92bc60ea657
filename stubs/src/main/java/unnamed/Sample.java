package unnamed;

/** Stand-in for the media3 pending sample: its time, flags and size. */
public final class Sample {
    public final long timeUs;
    public final int flags;
    public final int size;

    public Sample(long timeUs, int flags, int size) {
        this.timeUs = timeUs;
        this.flags = flags;
        this.size = size;
    }
}
