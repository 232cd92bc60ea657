package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Replacement for the Kotlin standard library's line iterator (CharSequence.lineSequence()):
 * yields the lines of a text split at "\r\n", "\n" or "\r", without the
 * separators. A text ending in a separator yields a last empty line, as Kotlin does.
 */
public final class LineIterator implements Iterator<String> {
    private final CharSequence text;
    private int position;
    private boolean done;

    public LineIterator(CharSequence text) {
        this.text = text;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public String next() {
        if (done) {
            throw new NoSuchElementException();
        }
        int length = text.length();
        int index = position;
        while (index < length && text.charAt(index) != '\n' && text.charAt(index) != '\r') {
            index++;
        }
        String line = text.subSequence(position, index).toString();
        if (index >= length) {
            done = true;
        } else {
            boolean crlf = text.charAt(index) == '\r' && index + 1 < length && text.charAt(index + 1) == '\n';
            position = index + (crlf ? 2 : 1);
        }
        return line;
    }
}
