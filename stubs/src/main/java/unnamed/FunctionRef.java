package unnamed;

import java.util.Objects;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.internal.FunctionReference: a bound
 * method reference (receiver, owner class, method name and JVM signature). Two references are equal
 * when all four match.
 */
public abstract class FunctionRef {
    public final int arity;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;

    protected FunctionRef(int arity, Object receiver, Class owner, String name, String signature) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FunctionRef)) {
            return false;
        }
        FunctionRef ref = (FunctionRef) other;
        return receiver == ref.receiver && Objects.equals(owner, ref.owner) && name.equals(ref.name)
                && signature.equals(ref.signature);
    }

    @Override
    public int hashCode() {
        return (Objects.hashCode(owner) * 31 + name.hashCode()) * 31 + signature.hashCode();
    }

    @Override
    public String toString() {
        return "function " + name + " (Kotlin reflection is not available)";
    }
}
