package unnamed;

/** Holds a time value with a flag. */
public final class TimeValue {

  /**
   * UNSET uses Long.MIN_VALUE + 1, which is -9223372036854775807, as its time.
   */
  public static final TimeValue UNSET = new TimeValue(-9223372036854775807L, false);

  public final long timeUs;
  public final boolean flag;

  /**
   * Creates a new time value.
   *
   * @param timeUs The time value.
   * @param flag The flag value.
   */
  public TimeValue(long timeUs, boolean flag) {
    this.timeUs = timeUs;
    this.flag = flag;
  }
}
