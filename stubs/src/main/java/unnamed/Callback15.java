package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function15: a function of 15
 * arguments (named in ClassReference's arity table).
 */
public interface Callback15 {
}
