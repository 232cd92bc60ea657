package unnamed;

/** A row of the international channels list: a fixed row, a header, a service or a country. */
public interface Marker {
}
