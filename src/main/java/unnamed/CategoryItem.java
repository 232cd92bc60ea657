package unnamed;

public final class CategoryItem extends CategoryRow {
    public final int index;

    /**
     * Only the index is kept by this class.
     */
    public CategoryItem(final String name, final int index) {
        super();
        this.index = index;
    }
}
