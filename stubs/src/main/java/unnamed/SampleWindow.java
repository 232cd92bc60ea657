package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for the media3 SlidingPercentile behind the bandwidth estimate: weighted samples kept
 * in a window (cleared when the network changes).
 */
public final class SampleWindow {
    public final int maxWeight;
    public final ArrayList samples = new ArrayList();
    /** -1 unsorted, 0 by index, 1 by value. */
    public int sortOrder = -1;
    public int nextIndex;
    public int totalWeight;

    public SampleWindow(int maxWeight) {
        this.maxWeight = maxWeight;
    }
}
