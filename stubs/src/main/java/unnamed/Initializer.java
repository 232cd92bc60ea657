package unnamed;

import android.util.SparseBooleanArray;

/** Stand-in for the media3 command-set builder: builds the empty set of commands. */
public final class Initializer {
    public final SparseBooleanArray flags = new SparseBooleanArray();

    public KeyWrapper initialize() {
        return new KeyWrapper(new SparseBooleanKey(flags));
    }
}
