/*
 * Plain mutable record of an item's focus and selection flags, plus an index and a count.
 */
package unnamed;

public final class ItemState
{
    public boolean focused;
    public boolean selected;
    public int index;
    public int count;
}
