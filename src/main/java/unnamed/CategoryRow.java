package unnamed;

/** A row of the categories screen: a section title, a section header, a name-prefix group or one category. */
public abstract class CategoryRow {
}
