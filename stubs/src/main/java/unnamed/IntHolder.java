package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.internal.Ref.IntRef: a mutable int that
 * lambdas share.
 */
public final class IntHolder {
    public int value;
}
