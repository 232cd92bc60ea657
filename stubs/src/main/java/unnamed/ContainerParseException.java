package unnamed;

/** Stand-in for the media3 ParserException thrown on a malformed Ogg page. */
public final class ContainerParseException extends ParserException {
    public final String message;

    public ContainerParseException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
