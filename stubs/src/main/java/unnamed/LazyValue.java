package unnamed;

/**
 * Replacement for the Kotlin standard library's SynchronizedLazyImpl (kotlin.Lazy): runs the
 * initializer once, on first read, under a lock, and hands back the same value afterwards. Callers
 * read it as getValue, get or getView.
 */
public class LazyValue {
    private static final Object UNSET = new Object();

    private Callback initializer;
    private volatile Object value = UNSET;

    public LazyValue(Callback initializer) {
        this.initializer = initializer;
    }

    public final Object getValue() {
        Object current = value;
        if (current != UNSET) {
            return current;
        }
        synchronized (this) {
            if (value == UNSET) {
                value = initializer.invoke();
                initializer = null;
            }
            return value;
        }
    }

    public final Object get() {
        return getValue();
    }

    public final Object getView() {
        return getValue();
    }

    public final boolean isInitialized() {
        return value != UNSET;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(value) : "Lazy value not initialized yet.";
    }
}
