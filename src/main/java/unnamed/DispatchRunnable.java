package unnamed;

/**
 * Fields are read when run() executes, so later changes to url, body or headers are seen.
 */
public final class DispatchRunnable implements Runnable {
    public final byte mode;
    public final LegacyPlaybackEngine request;

    public DispatchRunnable(LegacyPlaybackEngine legacyPlaybackEngine, byte mode) {
        this.mode = mode;
        this.request = legacyPlaybackEngine;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        LegacyPlaybackEngine legacyPlaybackEngine = this.request;
        // Every mode makes the same dispatch call, so mode has no effect on behaviour.
        switch (mode) {
            case 0:
                ActivityThemeHelper.dispatch(legacyPlaybackEngine.url, legacyPlaybackEngine.body, legacyPlaybackEngine.headers);
                break;
            case 1:
                ActivityThemeHelper.dispatch(legacyPlaybackEngine.url, legacyPlaybackEngine.body, legacyPlaybackEngine.headers);
                break;
            default:
                ActivityThemeHelper.dispatch(legacyPlaybackEngine.url, legacyPlaybackEngine.body, legacyPlaybackEngine.headers);
                break;
        }
    }
}
