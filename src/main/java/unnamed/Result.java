/*
 * Holds an outcome value that is either a plain success value or a Failure carrying an exception.
 * Equality and hashing use only the wrapped value, and a null value hashes to 0. toString prints a
 * Failure as it is and wraps anything else in "Success(...)".
 */
package unnamed;

import java.io.Serializable;

public final class Result implements Serializable {
    public final Object value;

    public final boolean equals(final Object o) {
        return o instanceof Result && AppUtils.equalsNullSafe(this.value, ((Result)o).value);
    }

    public final int hashCode() {
        final Object value = this.value;
        int hashCode;
        if (value == null) {
            hashCode = 0;
        }
        else {
            hashCode = value.hashCode();
        }
        return hashCode;
    }

    public final String toString() {
        final Object value = this.value;
        if (value instanceof Failure) {
            return value.toString();
        }
        return "Success(" + value + ')';
    }

    public Result(final Object value) {
        this.value = value;
    }

    /**
     * This takes the raw wrapped value, not a Result. It returns the Failure's exception, or null
     * for any success value.
     */
    public static final Throwable exceptionOrNull(final Object o) {
        if (o instanceof Failure) {
            return ((Failure)o).exception;
        }
        return null;
    }
}
