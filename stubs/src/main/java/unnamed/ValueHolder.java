package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.internal.Ref.ObjectRef: a mutable
 * reference that a method and its lambdas share.
 */
public final class ValueHolder {
    public Object value;
}
