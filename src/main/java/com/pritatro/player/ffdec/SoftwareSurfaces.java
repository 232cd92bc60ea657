/*
 * Process-wide record of which surfaces have had a frame rendered into them by software. Rendering
 * sets the mark, and takeUsed reads and clears it in one step.
 */
package com.pritatro.player.ffdec;

import android.view.Surface;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class SoftwareSurfaces {
    /**
     * Weak keys let a surface that is no longer referenced drop out of the map, and the
     * synchronized wrapper allows calls from different threads.
     */
    private static final Map<Surface, Boolean> USED = Collections.synchronizedMap(
            new WeakHashMap<>());

    private SoftwareSurfaces() {}

    public static void markUsed(Surface surface) {
        USED.put(surface, Boolean.TRUE);
    }

    /**
     * Returns true only if markUsed was called since the last take. A second call therefore
     * returns false.
     */
    public static boolean takeUsed(Surface surface) {
        return USED.remove(surface) != null;
    }
}
