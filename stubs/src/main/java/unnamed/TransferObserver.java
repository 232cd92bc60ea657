package unnamed;

/** Stand-in for the media3 TransferListener that a data source passes on to its upstream. */
public interface TransferObserver {
}
