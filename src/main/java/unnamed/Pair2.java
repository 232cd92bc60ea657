/*
 * Immutable generic pair whose equality, hash and text form depend on both components, in order.
 */
package unnamed;

import java.io.Serializable;

public final class Pair2<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair2)) {
            return false;
        }
        Pair2 other = (Pair2) obj;
        // Components are compared position by position via AppUtils.equalsNullSafe, so (a, b) and
        // (b, a) differ unless a and b match.
        return AppUtils.equalsNullSafe(this.first, other.first) && AppUtils.equalsNullSafe(this.second, other.second);
    }

    @Override
    public final int hashCode() {
        Object first = this.first;
        int hashCode = first == null ? 0 : first.hashCode();
        Object second = this.second;
        // A null component hashes as 0; component hashes 1 and 2 give 1 * 31 + 2 = 33.
        return (hashCode * 31) + (second != null ? second.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
