package unnamed;

/** Outcome of reading the app's update file: a Success holds the release found there. */
public abstract class Release {
}
