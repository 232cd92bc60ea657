/*
 * Shared singleton that creates a ConnectionPool on first request and returns the same pool on
 * later calls; equality and hashing treat every instance of the class as the same value.
 */
package unnamed;

public final class ProviderHolder
{
    public static final ProviderHolder INSTANCE = new ProviderHolder();

    public ConnectionPool holder;

    public ProviderHolder()
    {
    }

    /**
     * Builds the pool, passing this holder, on the first call and caches it in holder; the check
     * and the store happen without locking.
     */
    public ConnectionPool getHolder()
    {
        ConnectionPool instance = holder;
        if(instance == null)
        {
            instance = new ConnectionPool(this);
            holder = instance;
        }
        return instance;
    }

    /**
     * Any two ProviderHolder objects compare equal, because only the runtime class is checked.
     */
    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }

        if(obj != null && ProviderHolder.class == obj.getClass())
        {
            return true;
        }

        return false;
    }

    /**
     * A fixed value, consistent with equals treating all instances alike.
     */
    @Override
    public int hashCode()
    {
        final int hash = -2092275855;
        return hash;
    }

    static
    {
        String str = Constants.value;
    }
}
