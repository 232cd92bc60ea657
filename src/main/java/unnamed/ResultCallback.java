/*
 * Declares one callback that takes an input object and a SparseBooleanKey.
 */
package unnamed;

public interface ResultCallback {

    void onResult(
        Object input,
        SparseBooleanKey key
    );
}
