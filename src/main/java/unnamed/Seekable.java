/*
 * Seek contract for media: duration in microseconds, seek points for a time, and whether seeking
 * works.
 */
package unnamed;

public interface Seekable {
    long getDurationUs();

    ObjectPair getSeekPoints(long timeUs);

    boolean isSeekable();
}
