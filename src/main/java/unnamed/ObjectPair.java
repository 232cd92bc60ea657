/*
 * Immutable pair of two Value2 objects with value equality, a hash that combines both values, and
 * a bracketed text form.
 */
package unnamed;

public final class ObjectPair {
    public final Value2 first;
    public final Value2 second;

    public ObjectPair(Value2 first, Value2 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // Only the exact same class matches, so subclasses never compare equal; fields are
            // compared with this pair's own equals, so this pair's fields must be non-null.
            if (other != null && ObjectPair.class == other.getClass()) {
                ObjectPair oOther = (ObjectPair)other;

                return this.first.equals(oOther.first) && this.second.equals(oOther.second);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Example: hashes 2 and 5 give 2*31+5 = 67, while 5 and 2 give 157, so order matters.
        return this.first.hashCode() * 31 + this.second.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("[");

        stringBuilder.append(this.first);
        // The second value is only shown when it differs from the first.
        return StringBuilders.appendAndBuild(stringBuilder, this.first.equals(this.second) ? "" : ", " + this.second, "]");
    }
}
