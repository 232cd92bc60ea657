package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function7: a function of 7
 * arguments (named in ClassReference's arity table).
 */
public interface Callback7 {
    Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7);
}
