/*
 * Reports AbstractTimer's time by reading the shared Timeline's time field on each call, handing
 * the Seekable to the superclass.
 */
package unnamed;

public final class HeaderTimer extends AbstractTimer {

    public final Timeline timeline;

    public HeaderTimer(final Timeline timeline, final Seekable seekable) {
        super(seekable);
        this.timeline = timeline;
    }

    @Override
    public final long time() {
        return timeline.time;
    }
}
