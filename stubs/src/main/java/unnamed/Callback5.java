package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function5: a function of 5
 * arguments (named in ClassReference's arity table).
 */
public interface Callback5 {
    Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5);
}
