package unnamed;

/** Stand-in for the media3 seek point type held by ObjectPair; SeekPoint is its implementation. */
public interface Value2 {
}
