package unnamed;

/**
 * Replacement for Guava's Predicate: a yes/no test on a value.
 */
public interface Predicate {
    boolean apply(Object input);
}
