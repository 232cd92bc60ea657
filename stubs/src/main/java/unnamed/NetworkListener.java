package unnamed;

/** Stand-in for the bandwidth meter's network-type listener: points at the meter it updates. */
public final class NetworkListener implements Listener {
    public final Owner owner;

    public NetworkListener(Owner owner) {
        this.owner = owner;
    }
}
