package unnamed;

/** Stand-in for the media3 SeekMap: the same contract as Seekable (duration, seek points, seekable). */
public interface SeekMapBase extends Seekable {
}
