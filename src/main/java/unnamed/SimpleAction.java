package unnamed;

/** STB guide action without a target; SettingsTask's case of the same kind does it (23: all channels). */
public final class SimpleAction implements Action {
    public final byte kind;

    public SimpleAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return new SettingsTask(kind).call();
    }
}
