package unnamed;

/** Support session state: the session is over; reason is "ended", "expired" or "failed". */
public final class TerminalState extends ActivityLauncher {
    public final String reason;

    public TerminalState(String reason) {
        this.reason = reason;
    }
}
