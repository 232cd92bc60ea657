package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function9: a function of 9
 * arguments (named in ClassReference's arity table).
 */
public interface Callback9 {
}
