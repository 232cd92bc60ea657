package unnamed;

/**
 * Replacement for a bundled library's cancellation hook (origin unclear in the minified code): the
 * base of a listener told when an operation is cancelled.
 */
public abstract class CancelBase {
    public abstract void onCancel();
}
