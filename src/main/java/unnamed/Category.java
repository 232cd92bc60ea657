package unnamed;

/** A live, film or series category: its id ("__favorites__" and "int:..." for the guide's own), name and adult flag. */
public final class Category {
    public final String id;
    public final String name;
    public final String label;
    public final String key;
    public final String categoryId;
    public final boolean adult;

    public Category(String id, String name, boolean adult) {
        this.id = id;
        this.name = name;
        this.label = name;
        this.key = id;
        this.categoryId = id;
        this.adult = adult;
    }

    @Override
    public String toString() {
        return name;
    }
}
