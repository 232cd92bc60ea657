/*
 * Declares one untyped mapping from an input object to a result.
 */
package unnamed;

public interface Mapper {
    Object apply2(Object obj);
}
