/*
 * Wraps a SparseBooleanArray so it can act as an equality and hash key. From API 24 on, equals and
 * hashCode delegate to the array's own methods. On older levels, two keys are equal when their
 * sizes match and their keys match position by position.
 */
package unnamed;

import android.os.Build;
import android.util.SparseBooleanArray;

public final class SparseBooleanKey {
    public final SparseBooleanArray flags;

    public SparseBooleanKey(SparseBooleanArray flags) {
        this.flags = flags;
    }

    public final int get(int index) {
        SparseBooleanArray flags = this.flags;
        // Throws for an index outside 0 to size - 1; it returns the key at that position, not the
        // boolean value.
        AppUtils.checkElementIndex(index, flags.size());
        return flags.keyAt(index);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SparseBooleanKey)) {
            return false;
        }
        SparseBooleanKey other = (SparseBooleanKey) obj;
        SparseBooleanArray otherFlags = other.flags;
        int sdkInt = Build.VERSION.SDK_INT;
        SparseBooleanArray flags = this.flags;
        if (sdkInt >= 24) {
            return flags.equals(otherFlags);
        }
        if (flags.size() != otherFlags.size()) {
            return false;
        }
        for (int index = 0; index < flags.size(); index++) {
            if (get(index) != other.get(index)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        if (Build.VERSION.SDK_INT >= 24) {
            return this.flags.hashCode();
        }
        int size = this.flags.size();
        // Starts from the size and folds in each key: keys 3 and 7 give 2*31 + 3 = 65, then 65*31
        // + 7 = 2022.
        for (int index = 0; index < this.flags.size(); index++) {
            size = (size * 31) + get(index);
        }
        return size;
    }
}
