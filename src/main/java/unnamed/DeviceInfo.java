package unnamed;

/**
 * MIXED: merges the app's three-part results (a login result: account details, session and
 * whether to warn about the certificate; a diagnostics set: device, facts and summary) with a
 * media metadata type that the minified code placed under the same name.
 */
public final class DeviceInfo {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object device;
    public final Object facts;
    public final Object summary;

    public DeviceInfo(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.device = first;
        this.facts = second;
        this.summary = third;
    }
}
