/*
 * Immutable record of one playback event: the wall-clock time, the timeline, window, period and
 * position the event refers to, the same four values for what was playing at that moment, and the
 * total buffered duration. equals and hashCode both use all ten fields, so equal instances always
 * hash alike and the class can serve as a map key.
 */
package unnamed;

import java.util.Objects;

public final class EventTime {

    public final long realtimeMs;

    public final Timeline timeline;

    public final int windowIndex;

    public final MediaPeriodId mediaPeriodId;

    public final long eventPositionMs;

    public final Timeline currentTimeline;

    public final int currentWindowIndex;

    public final MediaPeriodId currentMediaPeriodId;

    public final long currentPositionMs;

    public final long totalBufferedDurationMs;

    /**
     * Stores every argument as given, with no checks or copies; the argument
     * currentPlaybackPositionMs ends up in currentPositionMs.
     */
    public EventTime(long realtimeMs, Timeline timeline, int windowIndex, MediaPeriodId mediaPeriodId, long eventPositionMs, Timeline currentTimeline, int currentWindowIndex, MediaPeriodId currentMediaPeriodId, long currentPlaybackPositionMs, long totalBufferedDurationMs) {
        this.realtimeMs = realtimeMs;
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
        this.eventPositionMs = eventPositionMs;
        this.currentTimeline = currentTimeline;
        this.currentWindowIndex = currentWindowIndex;
        this.currentMediaPeriodId = currentMediaPeriodId;
        this.currentPositionMs = currentPlaybackPositionMs;
        this.totalBufferedDurationMs = totalBufferedDurationMs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so an object of any other type is never equal, even if it
        // holds the same values.
        if (obj == null || EventTime.class != obj.getClass()) {
            return false;
        }
        EventTime eventTime = (EventTime) obj;
        // Primitive fields are compared before references. timeline is dereferenced directly, so
        // it must be non-null here. The other three references may be null and are compared
        // through Objects.equals.
        return realtimeMs == eventTime.realtimeMs
                && windowIndex == eventTime.windowIndex
                && eventPositionMs == eventTime.eventPositionMs
                && currentWindowIndex == eventTime.currentWindowIndex
                && currentPositionMs == eventTime.currentPositionMs
                && totalBufferedDurationMs == eventTime.totalBufferedDurationMs
                && timeline.equals(eventTime.timeline)
                && Objects.equals(mediaPeriodId, eventTime.mediaPeriodId)
                && Objects.equals(currentTimeline, eventTime.currentTimeline)
                && Objects.equals(currentMediaPeriodId, eventTime.currentMediaPeriodId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                realtimeMs,
                timeline,
                windowIndex,
                mediaPeriodId,
                eventPositionMs,
                currentTimeline,
                currentWindowIndex,
                currentMediaPeriodId,
                currentPositionMs,
                totalBufferedDurationMs);
    }
}
