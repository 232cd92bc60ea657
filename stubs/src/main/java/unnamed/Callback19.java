package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function19: a function of 19
 * arguments (named in ClassReference's arity table).
 */
public interface Callback19 {
}
