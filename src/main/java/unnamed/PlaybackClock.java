/*
 * Tracks a playback position in microseconds that advances with device uptime while started,
 * scaled by the current playback speed. resetPosition sets a new base, start records when counting
 * began, and getPositionUs adds the scaled time elapsed since then. Changing parameters first
 * folds the time played under the old speed into the base.
 */
package unnamed;

import android.os.SystemClock;

public final class PlaybackClock implements MediaClock {
   public boolean started;
   public long positionUs;
   public long startRealtimeMs;
   public final Clock systemClock;
   public PlaybackParameters playbackParameters;

   public PlaybackClock(Clock systemClock) {
      this.systemClock = systemClock;
      this.playbackParameters = PlaybackParameters.DEFAULT;
   }

   public final void resetPosition(long positionUs) {
      this.positionUs = positionUs;
      if (this.started) {
         this.startRealtimeMs = SystemClock.elapsedRealtime();
      }
   }

   public final void start() {
      if (!this.started) {
         this.startRealtimeMs = SystemClock.elapsedRealtime();
         this.started = true;
      }
   }

   @Override
   public final PlaybackParameters getPlaybackParameters() {
      return this.playbackParameters;
   }

   @Override
   public final long getPositionUs() {
      long positionUs = this.positionUs;
      if (this.started) {
         long elapsedMs = SystemClock.elapsedRealtime() - this.startRealtimeMs;
         PlaybackParameters parameters = this.playbackParameters;
         return (parameters.speed == 1.0F ? Constants.msToUs(elapsedMs) : elapsedMs * parameters.scaledUsPerMs) + positionUs;
      }
      return positionUs;
   }

   @Override
   public final boolean hasSkippedSilenceSinceLastCall() {
      return false;
   }

   @Override
   public final void setPlaybackParameters(PlaybackParameters playbackParameters) {
      if (this.started) {
         // Folding the current position into the base before the speed changes keeps time already
         // played from being rescaled by the new speed.
         this.resetPosition(this.getPositionUs());
      }

      this.playbackParameters = playbackParameters;
   }
}
