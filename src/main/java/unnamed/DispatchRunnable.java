package unnamed;

/**
 * Lays the engine's surface out for the video size. Fields are read when run() executes, so a
 * later size change is seen.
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
        // Every mode makes the same layout call, so mode has no effect on behaviour.
        switch (mode) {
            case 0:
                ActivityThemeHelper.applySurfaceLayout(legacyPlaybackEngine.view, legacyPlaybackEngine.videoWidth, legacyPlaybackEngine.videoHeight);
                break;
            case 1:
                ActivityThemeHelper.applySurfaceLayout(legacyPlaybackEngine.view, legacyPlaybackEngine.videoWidth, legacyPlaybackEngine.videoHeight);
                break;
            default:
                ActivityThemeHelper.applySurfaceLayout(legacyPlaybackEngine.view, legacyPlaybackEngine.videoWidth, legacyPlaybackEngine.videoHeight);
                break;
        }
    }
}
