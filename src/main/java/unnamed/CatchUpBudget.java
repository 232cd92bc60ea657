package unnamed;

/**
 * How much catch-up checking the app allows itself: the panel account's other screens (its
 * connection limit less this one) share the 20 s budget of archive probes per check round.
 */
public final class CatchUpBudget {
    public static final CatchUpBudget INSTANCE = new CatchUpBudget();
    /** Connections the account has besides this screen; 0 until the account was read. */
    public static volatile int otherScreens;

    private CatchUpBudget() {
    }

    /** Seconds of the 20 s round this screen may spend: the whole round alone, a share when others may watch too. */
    public int budgetSeconds() {
        return Math.max(2, 20 / (otherScreens + 1));
    }
}
