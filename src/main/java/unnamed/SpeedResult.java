package unnamed;

/** A finished speed test: Mbit/s, latency to the first byte (ms) and the host measured. */
public final class SpeedResult {
    public final double mbps;
    public final long latency;
    public final String host;

    public SpeedResult(double mbps, long latency, String host) {
        this.mbps = mbps;
        this.latency = latency;
        this.host = host;
    }
}
