/*
 * A mutable holder for one Value, with no behaviour of its own.
 */
package unnamed;

public final class Holder2 {
    public Value value;
}
