package unnamed;

/** The gate's answer: whether nothing blocks any more (go back to login), and the reason shown. */
public final class GateResult {
    public final boolean needsLogin;
    public final String reason;

    public GateResult(boolean needsLogin, String reason) {
        this.needsLogin = needsLogin;
        this.reason = reason;
    }
}
