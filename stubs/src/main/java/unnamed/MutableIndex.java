package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.internal.Ref.IntRef: a mutable int that
 * a method and the lambdas it posts share.
 */
public final class MutableIndex {
    public int value;
}
