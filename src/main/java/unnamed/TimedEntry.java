/*
 * Groups samples under a time in microseconds and sorts entries by timeUs in ascending order. A
 * new entry has an empty sample list and a timeUs below any non-negative time, so until that time
 * is set it sorts ahead of entries with set times.
 */
package unnamed;

import java.util.ArrayList;

public final class TimedEntry implements Comparable {
  public long timeUs;
  public final ArrayList samples;
  @Override
  public int compareTo(Object type) {
    TimedEntry other = (TimedEntry) type;
    return Long.compare(this.timeUs, other.timeUs);
  }

  public TimedEntry() {
    this.timeUs = -9223372036854775807L;
    this.samples = new ArrayList<>();
  }
}
