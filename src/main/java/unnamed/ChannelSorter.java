/*
 * Holds a list copied and sorted through one shared Sorter, which the static initializer builds
 * from a key function and a comparator key; the constructor makes the sorted copy.
 */
package unnamed;

import java.util.List;

public final class ChannelSorter {
    public static final Sorter sorter;
    public final ChannelGroup sortedList;

    static {
        ComparatorKey natural = ComparatorKey.INSTANCE;
        KeyFunction keyFunction = new KeyFunction((byte) 10);
        sorter = new Sorter(keyFunction, natural);
        ImmutableListIterator emptyIterator = ImmutableList.EMPTY_ITERATOR;
        new ChannelSorter(ChannelGroup.DEFAULT);
        String defaultName = Constants.DEFAULT_NAME;
    }

    public ChannelSorter(List list) {
        this.sortedList = ImmutableList.sortedCopy(sorter, list);
    }
}
