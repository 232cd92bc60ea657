/*
 * Declares one operation that merges two values into a single result.
 */
package unnamed;

public interface Combiner {
	Object apply3(Object a, Object b);
}
