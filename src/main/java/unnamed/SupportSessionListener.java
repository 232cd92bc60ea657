package unnamed;

/** The login screen's view of the support session: state changes and applied account changes. */
public interface SupportSessionListener {
    void onSupportState(ActivityLauncher state);

    void onApplyResult(ApplyResult result);
}
