/*
 * Decides which live, movie and series categories count as adult and hides them behind a
 * four-digit PIN, with all state stored in the SharedPreferences held in prefs, which must be
 * assigned before any accessor runs. A category is adult when its adult flag is set or its name
 * matches adultPattern. Per-category user overrides live in the string sets "extra" (force listed)
 * and "excluded" (force not listed), keyed by makeKey. Filtering is active only once setPin has
 * stored a salted SHA-256 hash. Every change goes through notifyListeners, which bumps version and
 * calls each registered Callback, and while dirty is set shouldHide hides nothing until
 * flushChanges clears it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AdultContentFilter
{
    /**
     * Case-insensitive, and isAdult uses find(), so a match anywhere in a name counts: "Cine +18"
     * hits the "+\s*18\b" branch, and "xxx" has no word boundary so it also matches inside longer
     * words.
     */
    public static final Regex adultPattern = new Regex("(?i)(\\badult|\\badulto|xxx|\\bporn|\\ber[oó]tic|18\\s*\\+|\\+\\s*18\\b|21\\s*\\+|\\+\\s*21\\b|\\bpara adultos|\\bfor adults)");
    /**
     * Every accessor here throws through AppUtils.throwUninitialized("prefs") while this is null,
     * so it must be set at startup before any PIN or filter call.
     */
    public static SharedPreferences prefs;
    /**
     * Incremented by every notifyListeners call, so observers can compare it to detect that
     * something changed.
     */
    public static int version;
    /**
     * While true, shouldHide returns false for every category; flushChanges clears it and
     * notifies.
     */
    public static boolean dirty;
    /**
     * notifyListeners casts each element to Callback, so anything else added here fails with
     * ClassCastException during notification.
     */
    public static final ArrayList listeners = new ArrayList();

    /**
     * Collects every category as a (source, category) pair in a fixed order: live categories from
     * LiveState, then movies, then series from ContentRepository, tagged "live", "vod" and
     * "series". These tags become the source part of makeKey, so they must match the source later
     * passed to isListed and applyChanges.
     */
    public static ArrayList buildAllItems()
    {
        Iterable categories = LiveState.categories;
        ArrayList list = new ArrayList(CollectionLimitsKt.collectionSizeOrDefault(categories));
        for(Category item : (Iterable<Category>)categories)
        {
            list.add(new Pair2("live", item));
        }

        Context context = ContentRepository.appContext;
        Iterable movies = ContentRepository.loadCategoryList(MediaType.MOVIE);
        ArrayList movieItems = new ArrayList(CollectionLimitsKt.collectionSizeOrDefault(movies));
        for(Category current : (Iterable<Category>)movies)
        {
            movieItems.add(new Pair2("vod", current));
        }

        list = CollectionUtils.concatLists(list, movieItems);
        context = ContentRepository.appContext;
        Iterable series = ContentRepository.loadCategoryList(MediaType.SERIES);
        ArrayList seriesItems = new ArrayList(CollectionLimitsKt.collectionSizeOrDefault(series));
        for(Category current : (Iterable<Category>)series)
        {
            seriesItems.add(new Pair2("series", current));
        }

        list = CollectionUtils.concatLists(list, seriesItems);
        return list;
    }

    /**
     * Returns false whenever dirty is set; otherwise the answer is exactly isListed.
     */
    public static boolean shouldHide(String source, Category category)
    {
        category.getClass();
        return !dirty && isListed(source, category);
    }

    /**
     * The size is read once before the loop, so a callback added during notification is not called
     * in this round.
     */
    public static void notifyListeners()
    {
        version++;
        ArrayList callbacks = listeners;
        int size = callbacks.size();
        int index = 0;

        while(index < size)
        {
            Object callback = callbacks.get(index);
            index++;
            ((Callback)callback).onChanged();
        }
    }

    /**
     * The presence of the "hash" key is what means a PIN has been set; isListed and setPin both
     * depend on it.
     */
    public static boolean hasHash()
    {
        SharedPreferences prefs = AdultContentFilter.prefs;
        if(prefs == null)
        {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        else
        {
            return prefs.contains("hash");
        }
    }

    /**
     * Digests salt + ":" + pin and returns lowercase hex, two digits per byte with no separators,
     * so SHA-256's 32 bytes always give 64 characters; a negative byte such as -1 formats as "ff".
     */
    public static String hashPin(String salt, String pin)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(SignFormatKt.concat(salt, ":", pin).getBytes(Charsets.charset));
            digest.getClass();

            StringBuilder result = new StringBuilder();
            ((Appendable)result).append("");
            int count = 0;

            for(byte b : digest)
            {
                if(++count > 1)
                {
                    ((Appendable)result).append("");
                }

                String hex = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
                ((Appendable)result).append((CharSequence)hex);
            }

            ((Appendable)result).append("");
            return result.toString();
        }
        catch(Throwable throwable)
        {
            // Any failure, such as a missing SHA-256 provider, is rethrown as is without being
            // declared.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The provider flag alone is enough; otherwise only a regex hit on the name marks the
     * category, so "Peliculas para adultos" is adult and "Adventure" is not.
     */
    public static boolean isAdult(Category category)
    {
        category.getClass();
        if(!category.adult)
        {
            String name = category.name;
            Regex adultRegex = adultPattern;
            name.getClass();
            if(!adultRegex.pattern.matcher(name).find())
            {
                return false;
            }
        }
        return true;
    }

    /**
     * With no PIN set nothing is listed. After that, a key in "extra" always wins, and an adult
     * category is listed unless its key is in "excluded".
     */
    public static boolean isListed(String source, Category category)
    {
        source.getClass();
        category.getClass();
        if(!hasHash())
        {
            return false;
        }
        else
        {
            String key = makeKey(source, category.id);
            Set extra = getSet("extra");
            if(extra.contains(key))
            {
                return true;
            }
            return isAdult(category) && !getSet("excluded").contains(key);
        }
    }

    /**
     * Accepts exactly four ASCII digits; ':' is the character right after '9', so the test is '0'
     * to '9'. "0123" passes, while "12a4" and "123" fail.
     */
    public static boolean isValidPin(String pin)
    {
        pin.getClass();
        if(pin.length() != 4)
        {
            return false;
        }
        else
        {
            for(int index = 0; index < pin.length(); ++index)
            {
                char digit = pin.charAt(index);
                boolean valid = '0' <= digit;
                if(!(valid && digit < ':'))
                {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Joins with a colon, so ("live", "42") gives "live:42"; a colon inside an id is not escaped.
     */
    public static String makeKey(String source, String id)
    {
        source.getClass();
        id.getClass();
        return new StringBuilder(source).append(":").append(id).toString();
    }

    /**
     * Does nothing unless dirty is set, so repeated calls notify only once.
     */
    public static void flushChanges()
    {
        if(!dirty)
        {
            return;
        }
        else
        {
            dirty = false;
            notifyListeners();
        }
    }

    /**
     * Returns 0 when nothing has been stored; setPin resets it to 0.
     */
    public static int getRemoteFails()
    {
        SharedPreferences prefs = AdultContentFilter.prefs;
        if(prefs == null)
        {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        else
        {
            return prefs.getInt("remote_fails", 0);
        }
    }

    /**
     * Falls back to EmptySet when the key is absent or null comes back. The set returned by
     * SharedPreferences must not be modified, which is why applyChanges copies it first.
     */
    public static Set getSet(String key)
    {
        SharedPreferences prefs = AdultContentFilter.prefs;
        if(prefs == null)
        {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        else
        {
            EmptySet defValue = EmptySet.INSTANCE;
            Set result = prefs.getStringSet(key, defValue);
            if(result == null)
            {
                return defValue;
            }
            else
            {
                return result;
            }
        }
    }

    /**
     * adultKeys holds the keys the user wants treated as adult, and only categories in changes are
     * touched. For an auto-detected adult category the key leaves "extra" and goes into "excluded"
     * only if the user unmarked it. For any other category the key leaves "excluded" and goes into
     * "extra" only if marked. Either way a touched key ends up in at most one set, so isListed
     * then reports exactly the user's choice.
     */
    public static void applyChanges(List changes, Set adultKeys)
    {
        changes.getClass();
        HashSet extras = new HashSet(getSet("extra"));
        HashSet excluded = new HashSet(getSet("excluded"));

        Iterator iterator = changes.iterator();

        while(iterator.hasNext())
        {
            Pair2 pair = (Pair2)iterator.next();
            String source = (String)pair.first;
            Category category = (Category)pair.second;
            String key = makeKey(source, category.id);

            boolean contains = adultKeys.contains(key);
            if(isAdult(category))
            {
                extras.remove(key);
                if(contains)
                {
                    excluded.remove(key);
                }
                else
                {
                    excluded.add(key);
                }
            }
            else
            {
                excluded.remove(key);
                if(contains)
                {
                    extras.add(key);
                }
                else
                {
                    extras.remove(key);
                }
            }
        }

        SharedPreferences prefs = AdultContentFilter.prefs;
        if(prefs == null)
        {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        else
        {
            // Both sets are written in one edit. apply() persists asynchronously but updates the
            // in-memory values at once, so the listeners notified next already see the new state.
            prefs.edit().putStringSet("extra", extras).putStringSet("excluded", excluded).apply();
            notifyListeners();
        }
    }

    /**
     * An invalid PIN only logs "Failed requirement." and leaves every stored value unchanged.
     */
    public static void setPin(String pin)
    {
        try
        {
            pin.getClass();
            if(!isValidPin(pin))
            {
                Logger2.logError("Failed requirement.");
            }
            else
            {
                // The 16 random bytes become a 32-character lowercase hex salt, formatted the same
                // way as hashPin's output.
                byte[] saltBytes = new byte[16];
                new SecureRandom().nextBytes(saltBytes);

                StringBuilder saltBuilder = new StringBuilder();
                saltBuilder.append("");
                int counter = 0;

                for(byte b : saltBytes)
                {
                    int idx = counter++;
                    if(idx > 0)
                    {
                        saltBuilder.append("");
                    }
                    String hex = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
                    saltBuilder.append((CharSequence)hex);
                }

                saltBuilder.append("");
                String salt = saltBuilder.toString();
                // Read before the new hash is written. Changing an existing PIN keeps the user's
                // extra and excluded sets; only a first PIN clears them.
                boolean hasExisting = hasHash();
                SharedPreferences prefs = AdultContentFilter.prefs;
                if(prefs == null)
                {
                    AppUtils.throwUninitialized("prefs");
                    throw null;
                }
                else
                {
                    // Storing a new PIN also resets both failure counters to zero.
                    SharedPreferences.Editor editor = prefs.edit().putString("salt", salt).putString("hash", hashPin(salt, pin)).putInt("remote_fails", 0).putInt("local_fails", 0);
                    // A first PIN starts without any earlier overrides
                    if(!hasExisting)
                    {
                        editor.remove("extra");
                        editor.remove("excluded");
                    }
                    editor.apply();
                    notifyListeners();
                }
            }
        }
        catch(Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * A lockout applies once local_fails reaches 5 and lasts 30000 ms from local_last. For
     * example, with local_last at T and the time now T+12000, the result is 18000; after the
     * window ends the negative difference is clamped to 0.
     */
    public static long getLockoutRemaining()
    {
        SharedPreferences prefs = AdultContentFilter.prefs;
        if(prefs == null)
        {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        else if(prefs.getInt("local_fails", 0) < 5)
        {
            return 0L;
        }
        else
        {
            SharedPreferences current = AdultContentFilter.prefs;
            if(current == null)
            {
                AppUtils.throwUninitialized("prefs");
                throw null;
            }
            else
            {
                long lockoutEnd = current.getLong("local_last", 0L) + 30000L;
                long remaining = lockoutEnd - System.currentTimeMillis();
                return remaining >= 0L ? remaining : 0L;
            }
        }
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, escape without a throws clause. The
     * RuntimeException return type only lets callers write "throw", so the compiler sees that path
     * end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
    {
        throw (T)t;
    }
}
