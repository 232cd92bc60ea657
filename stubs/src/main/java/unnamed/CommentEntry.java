package unnamed;

/** Stand-in for the media3 ID3 CommentFrame: language, description and text of a "COMM" frame. */
public final class CommentEntry extends Frame {
    public final String language;
    public final String description;
    public final String value;

    public CommentEntry(String language, String description, String value) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.value = value;
    }

    @Override
    public String toString() {
        return label + ": language=" + language + ", description=" + description + ", text=" + value;
    }
}
