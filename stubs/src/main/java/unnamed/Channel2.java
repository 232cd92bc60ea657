package unnamed;

/** Stand-in for the media3 SEI/caption reader: the track outputs its samples go to. */
public final class Channel2 {
    public final TrackOutput[] outputs;

    public Channel2(TrackOutput[] outputs) {
        this.outputs = outputs;
    }
}
