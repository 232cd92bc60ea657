/*
 * Kotlin-style list and set helpers built on java.util; the copying helpers build new ArrayList or
 * LinkedHashSet instances.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Replacement for the Kotlin standard library's CollectionsKt: list and set helpers (getOrNull,
 * first/last, take/drop, plus, toSet/toList, sortedWith, joinToString) handing on to java.util.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> T getOrNull(int index, List<? extends T> list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static <T> T elementAtOrNull(int index, List<? extends T> list) {
        return getOrNull(index, list);
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /** The head of the list, or null when it is empty: the callers test the result for null. */
    public static <T> T first(List<? extends T> list) {
        // Kotlin's first() throws NoSuchElementException on an empty list; this stub returns null
        // instead.
        return firstOrNull(list);
    }

    public static <T> T last(List<? extends T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return items.length == 0 ? Collections.emptyList() : java.util.Arrays.asList(items);
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        ArrayList<T> out = new ArrayList<>();
        for (T item : items) {
            out.add(item);
        }
        return out;
    }

    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        LinkedHashSet<T> out = new LinkedHashSet<>();
        for (T item : items) {
            out.add(item);
        }
        return out;
    }

    public static <T> Set<T> copySet(Iterable<? extends T> items) {
        return toSet(items);
    }

    public static <T> List<T> take(Iterable<? extends T> items, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        ArrayList<T> out = new ArrayList<>();
        Iterator<? extends T> it = items.iterator();
        while (out.size() < n && it.hasNext()) {
            out.add(it.next());
        }
        return out;
    }

    public static <T> List<T> take(int n, Iterable<? extends T> items) {
        return take(items, n);
    }

    public static <T> List<T> takeLast(int n, List<? extends T> list) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        int size = list.size();
        return new ArrayList<>(list.subList(Math.max(0, size - n), size));
    }

    public static <T> List<T> drop(Iterable<? extends T> items, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        ArrayList<T> out = new ArrayList<>();
        int index = 0;
        for (T item : items) {
            if (index++ >= n) {
                out.add(item);
            }
        }
        return out;
    }

    public static <T> ArrayList<T> plus(Collection<? extends T> first, Iterable<? extends T> second) {
        ArrayList<T> out = new ArrayList<>(first);
        for (T item : second) {
            out.add(item);
        }
        return out;
    }

    public static <T> ArrayList<T> concatenate(Collection<? extends T> first, Iterable<? extends T> second) {
        return plus(first, second);
    }

    public static <T> ArrayList<T> concatLists(Collection<? extends T> first, Iterable<? extends T> second) {
        return plus(first, second);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> List<T> sorted(Iterable<? extends T> items) {
        List<T> out = toList(items);
        Collections.sort((List) out);
        return out;
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        List<T> out = toList(items);
        out.sort(comparator);
        return out;
    }

    /** Appends the items to the builder one per line (joined with "\n"). */
    public static StringBuilder appendAll(Iterable<?> items, StringBuilder builder) {
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                builder.append('\n');
            }
            first = false;
            builder.append(item);
        }
        return builder;
    }

    /**
     * Joins the items with separator, then postfix. The mask marks the arguments left at their
     * defaults: 4 for postfix, 32 for transform (a null argument counts as default too).
     */
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence postfix,
            Mapper transform, int mask) {
        // Kotlin's default-argument mask also marks a separator left at its default of ", " with
        // bit 1, but this stub never reads that bit and uses separator as passed; prefix, limit
        // and truncated are not supported.
        if ((mask & 4) != 0 || postfix == null) {
            postfix = "";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (Object item : items) {
            if (count++ > 0) {
                builder.append(separator);
            }
            Object shown = transform != null ? transform.apply2(item) : item;
            if (shown == null || shown instanceof CharSequence) {
                builder.append((CharSequence) shown);
            } else if (shown instanceof Character) {
                builder.append(((Character) shown).charValue());
            } else {
                builder.append(shown);
            }
        }
        builder.append(postfix);
        return builder.toString();
    }
}
