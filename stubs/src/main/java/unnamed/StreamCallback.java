package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function0 where the code names
 * it as a click or PIN action: the same no-argument function as {@link Callback}.
 */
public interface StreamCallback extends Callback {
}
