package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function5: a function of 5
 * arguments (named in ClassReference's arity table).
 */
public interface Callback5 {
}
