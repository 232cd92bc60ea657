package unnamed;

/** A login field's check result; CHECKING shows while the server address is being probed. */
public enum FieldStatus {
    NONE,
    OK,
    WARN,
    ERROR,
    CHECKING
}
