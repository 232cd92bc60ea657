package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The audio boost setting (steps -4..+4, from LiveState.getAudioBoost) applied to the players
 * that are playing. Each attached player is kept weakly with its BoostHandler, so LiveState can
 * apply a new step to every one of them. Below 0 each step lowers the volume by a fifth; the
 * player's volume cannot go above full, so positive steps play at full volume.
 */
public final class AudioBoostSteps {
    public static final List<Integer> steps = Arrays.asList(-4, -3, -2, -1, 0, 1, 2, 3, 4);
    public static final WeakHashMap listeners = new WeakHashMap();

    private AudioBoostSteps() {
    }

    public static void attach(Player player) {
        BoostHandler handler = new BoostHandler(player);
        synchronized (listeners) {
            listeners.put(player, handler);
        }
        applyStep(player, handler);
    }

    public static void applyStep(Object player, BoostHandler handler) {
        int step = MathUtils.clamp(LiveState.getAudioBoost(), -4, 4);
        ((Player) player).setVolume(step < 0 ? 1.0f + step * 0.2f : 1.0f);
    }
}
