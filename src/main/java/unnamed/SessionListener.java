package unnamed;

/** The support screen's view of the support session: state changes and applied panel changes. */
public interface SessionListener {
    void onSessionState(ActivityLauncher state);

    void onAccountUpdated(PanelChangeResult result);
}
