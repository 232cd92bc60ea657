package unnamed;

/** Marks the screen that owns a guide view; the views cast it back to their activity. */
public interface GuideListener {
}
