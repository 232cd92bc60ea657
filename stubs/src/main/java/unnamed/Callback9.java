package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function9: a function of 9
 * arguments (named in ClassReference's arity table).
 */
public interface Callback9 {
    Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7,
            Object p8, Object p9);
}
