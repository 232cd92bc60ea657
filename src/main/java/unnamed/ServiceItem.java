package unnamed;

/** A streaming service row of the international channels list. */
public final class ServiceItem implements Marker {
    public final Service2 service;

    public ServiceItem(Service2 service) {
        this.service = service;
    }
}
