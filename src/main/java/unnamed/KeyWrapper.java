/*
 * Wraps a SparseBooleanKey so that hashing and equality delegate entirely to that key, letting the
 * wrapper act as a map or set key; loading the class also runs Initializer.
 */
package unnamed;

public final class KeyWrapper
{
    public final SparseBooleanKey key;

    public KeyWrapper(SparseBooleanKey key)
    {
        this.key = key;
    }

    @Override
    public int hashCode()
    {
        return key.hashCode();
    }

    /**
     * The identity check returns early. Otherwise two wrappers match when their keys are equal, so
     * a null key makes both equals and hashCode throw NullPointerException.
     */
    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }

        if(obj instanceof KeyWrapper)
        {
            KeyWrapper other = (KeyWrapper)obj;
            return key.equals(other.key);
        }

        return false;
    }

    /**
     * Runs once, when the class is first initialized, before any wrapper can be used.
     */
    static
    {
        new Initializer().initialize();
        String str = Constants.value;
    }
}
