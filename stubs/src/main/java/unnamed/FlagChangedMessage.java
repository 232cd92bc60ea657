package unnamed;

/** Stand-in for the media3 skip-silence event: the new value of the flag. */
public final class FlagChangedMessage {
    public final boolean enabled;

    public FlagChangedMessage(boolean enabled) {
        this.enabled = enabled;
    }
}
