package unnamed;

import java.util.List;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.internal.Ref.ObjectRef holding the
 * multi-screen channel search result list.
 */
public final class ValueRef {
    public List items;
}
