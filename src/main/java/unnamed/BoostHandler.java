package unnamed;

/** The audio boost entry of one attached player (AudioBoostSteps keeps it weakly per player). */
public final class BoostHandler {
    public final Player player;

    public BoostHandler(Player player) {
        this.player = player;
    }
}
