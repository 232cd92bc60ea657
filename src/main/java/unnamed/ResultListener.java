package unnamed;

import java.io.Serializable;

/** Receives a result for a request code. */
public interface ResultListener {
    /**
     * Delivers a result paired with its request code; any Serializable value.
     */
    void onResult(int requestCode, Serializable result);
}
