/*
 * Checked exception that wraps a cause and carries an associated Format.
 */
package unnamed;

public final class ParseFailure extends Exception {
    public final Format format;

    public ParseFailure(Exception cause, Format fmt) {
        super(cause);
        this.format = fmt;
    }
}
