package unnamed;

/**
 * Single-method function from one object to another, with no type constraints.
 */
public interface Mapper {
    Object apply2(Object obj);

    default Object map(Object obj) {
        return apply2(obj);
    }

    default Object apply(Object obj) {
        return apply2(obj);
    }
}
