package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function6: a function of 6
 * arguments (named in ClassReference's arity table).
 */
public interface Callback6 {
}
