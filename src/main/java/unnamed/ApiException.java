package unnamed;

/** A failed panel request, with the kind of failure. */
public final class ApiException extends Exception {
    public final ErrorKind kind;

    public ApiException(ErrorKind kind, String message) {
        super(message);
        this.kind = kind;
    }
}
