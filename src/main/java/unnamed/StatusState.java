package unnamed;

/** An app update on offer: its version name. */
public final class StatusState {
    public final String version;

    public StatusState(String version) {
        this.version = version;
    }
}
