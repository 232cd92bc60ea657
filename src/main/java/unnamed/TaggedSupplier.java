/*
 * A supplier whose kind byte picks what get returns. Kind 0 builds a value from a Context, and
 * kind 1 creates a factory reflectively through its no-argument constructor. The other kinds hand
 * back the stored value cast to the expected type.
 */
package unnamed;

import android.content.Context;

public final class TaggedSupplier implements java.util.function.Supplier {
    public final byte kind;
    public final Object value;

    public TaggedSupplier(Object value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        Object value = this.value;
        switch (kind) {
            case 0: {
                return CloseUtils.fromContext((Context) value);
            }
            case 1: {
                Class type = (Class) value;
                try {
                    return ((MediaSourceFactory) type.getConstructor((Class[]) null).newInstance(new Object[0]));
                } catch (Exception error) {
                    // Any reflective failure is wrapped in an IllegalStateException.
                    throw new IllegalStateException(error);
                }
            }
            case 2: {
                return (HlsFallbackMediaSourceFactory) value;
            }
            case 3: {
                return (ErrorHandler) value;
            }
            default: {
                return (DataSourceFactory) value;
            }
        }
    }
}
