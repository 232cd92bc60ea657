// Replacement for the item animator's record of a changed item.
package unnamed;

public final class ChangeInfoOld {
    public final ViewHolder holder;

    public ChangeInfoOld(ViewHolder holder) {
        this.holder = holder;
    }
}
