/*
 * Wraps the long taken from a SourceFactoryBase, with equality and hashing based on that value
 * alone.
 */
package unnamed;

public class LongValue {
    public final long value;

    static {
        // Builds a default instance once; the result is not kept.
        SourceFactoryBase sourceFactoryBase = new SourceFactoryBase();
        new LongValue(sourceFactoryBase);
        String label = Constants.label;
    }

    public LongValue(SourceFactoryBase sourceFactoryBase) {
        // getClass() rejects a null argument with NullPointerException.
        sourceFactoryBase.getClass();
        String label = Constants.label;
        this.value = sourceFactoryBase.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LongValue) {
            LongValue longValue = (LongValue) obj;
            if (this.value == longValue.value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.value;
        // Folds the high 32 bits into the low ones and multiplies by 923521. A value of 1 gives
        // 923521, and a value of 2^32 also gives 923521.
        return (int) (j ^ (j >>> 32)) * 923521;
    }
}
