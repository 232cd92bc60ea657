package unnamed;

/** Stand-in for the media3 ParserException for malformed container data, with its cause. */
public final class ParserException2 extends ParserException {
    public final String message;

    public ParserException2(String message, Throwable cause) {
        this.message = message;
        initCause(cause);
    }

    public static ParserException2 create(String message, Throwable cause) {
        return new ParserException2(message, cause);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
