package unnamed;

/**
 * Replacement for the Kotlin standard library's SynchronizedLazyImpl under its minified name; a()
 * reads the value (see {@link LazyValue}).
 */
public final class oh0 extends LazyValue {
    public oh0(Callback initializer) {
        super(initializer);
    }

    public Object a() {
        return getValue();
    }
}
