/*
 * Holds shared cancelled and uncancelled instances, which are created when the class loads unless
 * Flags.enabled is set, in which case both stay null.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelResult {
    public static CancelResult UNCANCELLED;
    public static CancelResult CANCELLED;
    public final CancellationException exception;

    static {
        if (Flags.enabled) {
            UNCANCELLED = null;
            CANCELLED = null;
        } else {
            UNCANCELLED = new CancelResult(false, null);
            CANCELLED = new CancelResult(true, null);
        }
    }

    public CancelResult(boolean flag, CancellationException cancellationException) {
        this.exception = cancellationException;
    }
}
