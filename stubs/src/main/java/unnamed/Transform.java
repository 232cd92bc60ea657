package unnamed;

/**
 * Replacement for Guava's Function: maps one value to another.
 */
public interface Transform extends java.util.function.Function {
    @Override
    Object apply(Object input);
}
