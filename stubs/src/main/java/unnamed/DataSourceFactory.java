package unnamed;

/** Stand-in for the media3 DataSource.Factory handed out by TaggedSupplier. */
public interface DataSourceFactory {
}
