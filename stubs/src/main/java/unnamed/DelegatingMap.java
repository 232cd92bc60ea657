/*
 * Unlike Guava's ForwardingMap, size, clear and containsValue are not forwarded; AbstractMap works
 * them out through delegate's entrySet.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Replacement for Guava's ForwardingMap: a map that hands every operation to delegate; values() is
 * a CollectionView over it.
 */
public class DelegatingMap extends AbstractMap {
    public final Map delegate;

    public DelegatingMap(Map delegate) {
        this.delegate = delegate;
    }

    @Override
    public Set entrySet() {
        return delegate.entrySet();
    }

    @Override
    public Object put(Object key, Object value) {
        return delegate.put(key, value);
    }

    @Override
    public Object get(Object key) {
        return delegate.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return delegate.containsKey(key);
    }

    @Override
    public Object remove(Object key) {
        return delegate.remove(key);
    }

    @Override
    public Set keySet() {
        return delegate.keySet();
    }

    @Override
    public Collection values() {
        return new CollectionView(this);
    }
}
