package unnamed;

/** The fixed rows of the international channels list: the on/off switch and "show/hide all" countries. */
public enum FixedRows implements Marker {
    SWITCH,
    TOGGLE_ALL
}
