package unnamed;

/** One pick of the catch-up guide's programme loader: whether the channel came from the skipped list. */
public final class LoadAttempt {
    public boolean fromSkipped;
}
