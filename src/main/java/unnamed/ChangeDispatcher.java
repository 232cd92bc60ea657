/*
 * Calls one Listener2 callback, chosen by a byte kind, with values read from a shared Holder. Each
 * instance pairs a holder with a kind. accept reads the holder's fields at the moment it runs, not
 * when the dispatcher is built, so the listener sees the holder's state at dispatch time.
 */
package unnamed;

public final class ChangeDispatcher implements Acceptor {
    public final byte kind;
    public final Holder holder;

    public ChangeDispatcher(Holder holder, byte kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override // unnamed.Acceptor
    public final void accept(Object obj) {
        byte kind = this.kind;
        Holder holder = this.holder;
        // The cast throws ClassCastException if the accepted object is not a Listener2.
        Listener2 listener2 = (Listener2) obj;
        switch (kind) {
            case 0:
                listener2.onLoadingChanged(holder.loading);
                return;
            case 1:
                listener2.onPlayerStateChanged(holder.playbackState, holder.playWhenReady);
                return;
            case 2:
                listener2.onPlaybackStateChanged(holder.playbackState);
                return;
            case 3:
                listener2.onPlayWhenReadyChanged(holder.changeReason, holder.playWhenReady);
                return;
            case 4:
                listener2.onSuppressionReasonChanged(holder.suppressionReason);
                return;
            case 5:
                // The playing flag comes from a holder method call, not from a stored field like
                // the other cases.
                listener2.onIsPlayingChanged(holder.isPlaying());
                return;
            case 6:
                listener2.onParametersChanged(holder.parameters);
                return;
            case 7:
                listener2.onErrorChanged(holder.error);
                return;
            case 8:
                listener2.onError(holder.error);
                return;
            // Covers kind 9 and every other value, including negative bytes, so an unexpected kind
            // reports track changes.
            default:
                listener2.onTracksChanged((TrackGroupList) holder.trackSelection.tracks);
                return;
        }
    }
}
