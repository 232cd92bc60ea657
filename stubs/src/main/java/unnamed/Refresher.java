package unnamed;

/**
 * Replacement for a bundled library's refresh callback (origin unclear in the minified code): what
 * DelayedTask case 3 refreshes when it runs.
 */
public interface Refresher {
    void refresh();
}
