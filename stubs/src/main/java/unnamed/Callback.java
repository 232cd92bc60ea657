package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function0: a function of no
 * arguments. The minified callers reach it under several method names (invoke, call, execute,
 * compute, getLabel) and its implementers each override one of them; every name hands on
 * to the next, so a call under any name reaches the one an implementer overrides.
 */
public interface Callback {
    default Object invoke() {
        return call();
    }

    default Object call() {
        return execute();
    }

    default Object execute() {
        return compute();
    }

    default Object compute() {
        return getLabel();
    }

    default Object getLabel() {
        return invoke();
    }

    /** Listener uses of the same function: each runs it and drops the result. */
    default void onComplete() {
        invoke();
    }

    default void onChanged() {
        invoke();
    }

    default void onRenderingStarted() {
        invoke();
    }

    default void onFirstFrame() {
        invoke();
    }
}
