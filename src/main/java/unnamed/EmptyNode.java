/*
 * A CompareChain whose comparison methods ignore their arguments and return this same node. Any
 * further chained comparisons leave it unchanged, and size() reports the result fixed at
 * construction.
 */
package unnamed;

import java.util.Comparator;

public final class EmptyNode extends CompareChain {
    public final int result;

    public EmptyNode(int i) {
        this.result = i;
    }

    @Override
    public final CompareChain compareInts(int i, int i2) {
        return this;
    }

    @Override
    public final CompareChain put(Object obj, Object obj2, Comparator comparator) {
        return this;
    }

    @Override
    public final CompareChain compareBooleans(boolean z, boolean z2) {
        return this;
    }

    @Override
    public final CompareChain compareBooleansDescending(boolean z, boolean z2) {
        return this;
    }

    @Override
    public final int size() {
        return this.result;
    }
}
