/*
 * Mutable holder for a media metrics log session id, null until set.
 */
package unnamed;

import android.media.metrics.LogSessionId;

public final class LogSessionHolder {
    public LogSessionId logSessionId;
}
