package unnamed;

/** Stand-in for the media3 Clock: the system clock the player is built with. */
public class Clock {
    public static final Clock DEFAULT = new Clock();
}
