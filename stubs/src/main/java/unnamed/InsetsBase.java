package unnamed;

/**
 * Replacement for androidx core's WindowInsetsCompat.BuilderImpl: builds insets edge by edge.
 * Status and navigation bar insets set by type wait until applyPending(), which turns them into
 * system window insets (the larger of the two on each edge).
 */
public abstract class InsetsBase {
    private Insets pendingStatusBars;
    private Insets pendingNavigationBars;

    public abstract InsetsCompat build();

    public abstract void setBaseInsets(Insets insets);

    public abstract void setSystemWindowInsets(Insets insets);

    public void applyPending() {
        if (pendingStatusBars == null && pendingNavigationBars == null) {
            return;
        }
        Insets status = pendingStatusBars != null ? pendingStatusBars : Insets.NONE;
        Insets navigation = pendingNavigationBars != null ? pendingNavigationBars : Insets.NONE;
        pendingStatusBars = null;
        pendingNavigationBars = null;
        setSystemWindowInsets(Insets.max(status, navigation));
    }
}
