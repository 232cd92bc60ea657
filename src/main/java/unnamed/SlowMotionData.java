/*
 * Metadata entry holding slow-motion segments, checked at construction to be in time order without
 * overlap. It has no format and no side data, and bind does nothing. Equality, hashing and
 * toString all follow the segment list.
 */
package unnamed;

import java.util.ArrayList;

public final class SlowMotionData implements MediaMetadata {
    public final ArrayList segments;

    public SlowMotionData(ArrayList segments) {
        this.segments = segments;
        boolean ascendingOrder;
        if (segments.isEmpty()) {
            ascendingOrder = true;
        } else {
            ascendingOrder = true;
            // Each segment must start no earlier than the previous one ends. For example, [0–100,
            // 100–200] passes, while [0–100, 50–200] fails because 50 < 100. An empty or one-item
            // list always passes.
            long j = ((Segment) segments.get(0)).endTimeMs;
            for (int i = 1; i < segments.size(); i++) {
                if (((Segment) segments.get(i)).startTimeMs < j) {
                    ascendingOrder = false;
                    break;
                }
                j = ((Segment) segments.get(i)).endTimeMs;
            }
        }
        // The assertion sees false as soon as any segment starts before the end of the previous
        // one.
        AppUtils.assertCondition(ascendingOrder);
    }

    @Override
    public final Format getMetadata() {
        return null;
    }

    @Override
    public final void bind(Sink2 sink2) {
    }

    @Override
    public final byte[] getSideData() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SlowMotionData.class != obj.getClass()) {
            return false;
        }
        SlowMotionData slowMotionData = (SlowMotionData) obj;
        if (this.segments.equals(slowMotionData.segments)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.segments.hashCode();
    }

    @Override
    public final String toString() {
        return "SlowMotion: segments=" + this.segments;
    }
}
