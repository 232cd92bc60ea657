package unnamed;

import java.util.function.Function;

/**
 * Stand-in for the media3 key lambdas given to an ordering (merged by kind). Kind 10, the only one
 * built, keys timed caption entries by their time.
 */
public final class KeyFunction implements Function {
    public final byte kind;

    public KeyFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object element) {
        return Long.valueOf(((TimedEntry) element).timeUs);
    }
}
