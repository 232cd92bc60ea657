package unnamed;

/** Device kind; 1 marks a device that gets no multi-screen entry. Nothing in the app sets it, so it stays 0. */
public final class DeviceType {
    public static int kind;

    private DeviceType() {
    }
}
