/*
 * Mutable holder pairing a ViewHolder with playback positions, duration and state.
 */
package unnamed;

public final class PlaybackState2 {
  public ViewHolder holder;
  public int position;
  public int bufferedPosition;
  public int duration;
  public int state;
}
