package unnamed;

public final class CategoryItem extends CategoryRow {
    public final int title;

    /**
     * Only the title (a string resource, read by CategoriesActivity.bindRow) is kept by this class.
     */
    public CategoryItem(final String name, final int index) {
        super();
        this.title = index;
    }
}
