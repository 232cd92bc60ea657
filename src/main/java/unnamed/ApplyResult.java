package unnamed;

/** What the login screen needs from applied panel changes: whether it must be rebuilt. */
public final class ApplyResult {
    public final boolean restartRequired;

    public ApplyResult(boolean restartRequired) {
        this.restartRequired = restartRequired;
    }
}
