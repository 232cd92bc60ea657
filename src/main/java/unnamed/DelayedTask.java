/*
 * Runs one of several deferred or repeating jobs, chosen by kind against a target object that is
 * cast to the type the job needs. The clock, guide-redraw and player-stats jobs post this same
 * instance again after every run, so one instance keeps its loop going as long as its handler or
 * view keeps running posted callbacks. Kind 4 samples playback statistics into a Meter and then
 * updates the player screen's badge, warning and info panel. Kind 5 starts pending RecyclerView
 * item animations with removals first and additions last. The default kind drains a TaskQueue on a
 * worker thread.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pritatro.player.R;
import com.pritatro.player.ui.GuideActivity;
import com.pritatro.player.ui.GuideView;
import com.pritatro.player.ui.PlayerActivity;
import com.pritatro.player.ui.StbGuideActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

public final class DelayedTask implements Runnable {
    public final byte kind;
    public final Object target;

    public DelayedTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Animated animated = (Animated) this.target;
                ValueAnimator valueAnimator = animated.fadeAnimator;
                byte fadeState = animated.fadeState;
                // State 2 fades out from the current value to zero over 500 ms; state 1 cancels
                // the running animation first. Every other state leaves the animator alone.
                if (fadeState == 2) {
                    animated.fadeState = (byte) 3;
                    // getAnimatedValue is cast to Float, so the animator must be animating float
                    // values.
                    valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                    valueAnimator.setDuration(500L);
                    valueAnimator.start();
                    return;
                }
                if (fadeState == 1) {
                    valueAnimator.cancel();
                    animated.fadeState = (byte) 3;
                    valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                    valueAnimator.setDuration(500L);
                    valueAnimator.start();
                    return;
                }
                return;
            case 1:
                GuideActivity guideActivity = (GuideActivity) this.target;
                TextView clockView = guideActivity.clockView;
                if (clockView == null) {
                    // If throwUninitialized ever returns, the throw null below still stops the
                    // method with a NullPointerException before the null view is used.
                    AppUtils.throwUninitialized("clock");
                    throw null;
                }
                SimpleDateFormat clockFormat = TimeFormat.clockFormat;
                clockView.setText(TimeFormat.format(System.currentTimeMillis()));
                // Reposts itself every 15 s so the clock keeps refreshing while the handler runs
                // its callbacks.
                guideActivity.mainHandler.postDelayed(this, 15000L);
                return;
            case 2:
                GuideView guideView = (GuideView) this.target;
                guideView.invalidate();
                // Redraws the guide and schedules itself again through the view's own queue every
                // 30 s.
                guideView.postDelayed(this, 30000L);
                return;
            case 3:
                ((Refresher) this.target).refresh();
                return;
            case 4:
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                PlaybackController playbackController = playerActivity.engine;
                if (playbackController == null) {
                    AppUtils.throwUninitialized("engine");
                    throw null;
                }
                // getStats may return null; sampling is then skipped, videoHeight stays 0, and
                // only the error log and tuning flag can trigger the warning.
                Meter meter = playbackController.getStats();
                if (meter != null) {
                    // A new Listener3 bound to this activity replaces the meter's listener on
                    // every tick.
                    meter.listener = new Listener3(playerActivity, (byte) 17);
                    LogBuffer eventTimes = meter.eventTimes;
                    LogBuffer timedEvents = meter.timedEvents;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    long bytes = Meter.totalBytes.get();
                    Player player = meter.player;
                    long position = player.getCurrentPosition();
                    long lastBytes = meter.lastBytes;
                    // A negative lastBytes means no earlier sample, so the first tick only records
                    // the baseline.
                    if (lastBytes < 0) {
                        meter.lastBytes = bytes;
                        meter.lastSampleTime = elapsedRealtime;
                        meter.lastPosition = position;
                    } else {
                        long elapsed = elapsedRealtime - meter.lastSampleTime;
                        // Rates are computed only once at least 3000 ms separate two samples;
                        // until then the old baseline is kept so the deltas cover the whole span.
                        if (elapsed >= 3000) {
                            // Rates are not updated when lastChangeTime is within the last 6000
                            // ms, but the baseline below is still moved forward.
                            if (elapsedRealtime - meter.lastChangeTime > 6000) {
                                long byteDelta = bytes - lastBytes;
                                long positionDelta = position - meter.lastPosition;
                                if (byteDelta > 0) {
                                    // Converts bytes per millisecond into bits per second: 375000
                                    // bytes over 3000 ms gives 8000*375000/3000 = 1,000,000 before
                                    // smoothing with the old value.
                                    meter.bandwidth = Meter.smooth(meter.bandwidth, (8000.0d * byteDelta) / elapsed);
                                    if (positionDelta > 1000) {
                                        // Measures bytes against media time advanced, not wall
                                        // time, and only when the position moved more than 1 s;
                                        // 375000 bytes over 3000 ms of playback gives 1,000,000
                                        // bits per media second.
                                        meter.bitrate = Meter.smooth(meter.bitrate, (byteDelta * 8000.0d) / positionDelta);
                                    }
                                }
                            }
                            meter.lastBytes = bytes;
                            meter.lastSampleTime = elapsedRealtime;
                            meter.lastPosition = position;
                        }
                    }
                    // Drops timedEvents entries whose timestamp, the Pair2's first value, is more
                    // than 60 s old; the loop stops at the first recent entry, so entries are
                    // expected in time order.
                    while (!timedEvents.isEmpty() && elapsedRealtime - ((Number) ((Pair2) timedEvents.first()).first).longValue() > 60000) {
                        timedEvents.removeFirst();
                    }
                    // The eventTimes window is 30 s and is trimmed from the oldest end in the same
                    // way.
                    while (!eventTimes.isEmpty() && elapsedRealtime - ((Number) eventTimes.first()).longValue() > 30000) {
                        eventTimes.removeFirst();
                    }
                    player.verifyThread();
                    DecoderCounters decoderCounters = player.decoderCounters;
                    // -1 when there are no decoder counters, which skips the frame-rate update.
                    int frames = decoderCounters != null ? decoderCounters.frameCount : -1;
                    if (frames >= 0) {
                        int lastFrames = meter.lastFrameCount;
                        // A negative lastFrameCount means no previous frame sample exists yet.
                        if (lastFrames >= 0) {
                            long lastFrameTime = meter.lastFrameTime;
                            // Needs time to have advanced and the count not to have dropped, which
                            // avoids a division by zero and a negative rate after a counter reset.
                            if (elapsedRealtime > lastFrameTime && frames >= lastFrames) {
                                // For example, 50 new frames over 2000 ms gives 25 fps.
                                double fps = (((frames - lastFrames) * 1000.0d) / (elapsedRealtime - lastFrameTime));
                                if (fps > 0.0d) {
                                    double previous = meter.frameRate;
                                    // The first sample is taken as is; later ones blend 60% old
                                    // and 40% new, so a previous 25 and a new 20 give 15 + 8 = 23.
                                    meter.frameRate = previous <= 0.0d ? fps : (previous * 0.6d) + (0.4d * fps);
                                }
                            }
                        }
                        meter.lastFrameCount = frames;
                        meter.lastFrameTime = elapsedRealtime;
                    }
                    player.verifyThread();
                    Format format = player.videoFormat;
                    // -1 when there is no video format, which keeps the low-rate counter at zero;
                    // with a 50 fps stream a tick counts only below 20 fps, and any other tick
                    // resets the counter to 0.
                    float expectedFps = format != null ? format.frameRate : -1.0f;
                    double measuredFps;
                    // Counts consecutive ticks in which decoding runs far below the stream's frame rate.
                    meter.lowFrameRateTicks = (player.getPlayWhenReady() && player.getPlaybackState() == 3 && meter.isMonitoring() && expectedFps > 0.0f && (measuredFps = meter.frameRate) > 0.0d && measuredFps < ((double) expectedFps) * 0.4d) ? meter.lowFrameRateTicks + 1 : 0;
                    boolean playing = player.getPlayWhenReady() && player.getPlaybackState() == 3;
                    // A changed frame count, including a change to or from -1, counts as progress
                    // and clears the frozen flag.
                    if (frames != meter.lastSeenFrames) {
                        meter.lastSeenFrames = frames;
                        meter.lastProgressTime = elapsedRealtime;
                        meter.frozen = false;
                    } else if (playing) {
                        player.verifyThread();
                        // Frozen is set only with a video format while monitoring and after more
                        // than 4000 ms without new frames.
                        if (player.videoFormat != null && meter.isMonitoring() && elapsedRealtime - meter.lastProgressTime > 4000) {
                            meter.frozen = true;
                        }
                    }
                    // While not playing, the progress time keeps moving forward so pauses never
                    // add up to a freeze.
                    if (!playing) {
                        meter.lastProgressTime = elapsedRealtime;
                    }
                }
                // Stays 0 without a meter or video format, and then the badge keeps its previous
                // text and visibility.
                int videoHeight = 0;
                if (meter != null) {
                    Player currentPlayer = meter.player;
                    currentPlayer.verifyThread();
                    Format currentFormat = currentPlayer.videoFormat;
                    if (currentFormat != null) {
                        videoHeight = currentFormat.height;
                    }
                }
                if (videoHeight > 0) {
                    TextView qualityBadge = playerActivity.qualityBadge;
                    if (qualityBadge == null) {
                        AppUtils.throwUninitialized("qualityBadge");
                        throw null;
                    }
                    qualityBadge.setText(PlayerActivity.resolutionLabel(videoHeight));
                    View badgeView = playerActivity.qualityBadge;
                    if (badgeView == null) {
                        AppUtils.throwUninitialized("qualityBadge");
                        throw null;
                    }
                    badgeView.setVisibility(View.VISIBLE);
                }
                LogBuffer errorTimes = playerActivity.logBuffer;
                long now = SystemClock.elapsedRealtime();
                // Error timestamps older than 180 s are dropped, so two or more errors within
                // three minutes count as repeated.
                while (!errorTimes.isEmpty() && now - ((Number) errorTimes.first()).longValue() > 180000) {
                    errorTimes.removeFirst();
                }
                boolean repeatedErrors = errorTimes.count >= 2;
                String warning = meter != null ? meter.warningText() : null;
                boolean showWarning;
                // The warning appears only while the status view is not VISIBLE. Otherwise it is
                // GONE.
                if (warning != null || (meter != null && meter.isUnstable()) || repeatedErrors || playerActivity.tuning) {
                    View statusView = playerActivity.statusView;
                    if (statusView == null) {
                        AppUtils.throwUninitialized("status");
                        throw null;
                    }
                    showWarning = statusView.getVisibility() != View.VISIBLE;
                } else {
                    showWarning = false;
                }
                View warningView = playerActivity.signalWarning;
                if (warningView == null) {
                    AppUtils.throwUninitialized("signalWarning");
                    throw null;
                }
                TextView warningText = (TextView) warningView;
                // With no meter text, the channel message is used only when tuning without
                // instability or repeated errors; otherwise the unstable-signal text is used. The
                // text is set even when the view stays hidden.
                if (warning == null) {
                    warning = playerActivity.getString(playerActivity.tuning && (meter == null || !meter.isUnstable()) && !repeatedErrors
                            ? R.string.cert_channel
                            : R.string.signal_unstable);
                }
                warningText.setText(warning);
                View signalWarning = playerActivity.signalWarning;
                if (signalWarning == null) {
                    AppUtils.throwUninitialized("signalWarning");
                    throw null;
                }
                signalWarning.setVisibility(showWarning ? View.VISIBLE : View.GONE);
                View infoPanel = playerActivity.infoPanel;
                if (infoPanel == null) {
                    AppUtils.throwUninitialized("infoPanel");
                    throw null;
                }
                // The info panel is refreshed only while visible, and it may receive a null meter.
                if (infoPanel.getVisibility() == View.VISIBLE) {
                    playerActivity.updateInfoPanel(meter);
                }
                // Samples again in 1 s on the activity handler.
                playerActivity.handler.postDelayed(this, 1000L);
                return;
            case 5:
                RecyclerView recyclerView = (RecyclerView) this.target;
                Adapter2 itemAnimator = recyclerView.itemAnimator;
                if (itemAnimator != null) {
                    // The item animator is cast to Animations, so any other animator type makes
                    // this throw.
                    Animations animations = (Animations) itemAnimator;
                    long removeDuration = animations.removeDuration;
                    ArrayList pendingRemovals = animations.pendingRemovals;
                    boolean removalsEmpty = pendingRemovals.isEmpty();
                    ArrayList pendingMoves = animations.pendingMoves;
                    boolean movesEmpty = pendingMoves.isEmpty();
                    ArrayList pendingChanges = animations.pendingChanges;
                    boolean changesEmpty = pendingChanges.isEmpty();
                    boolean additionsEmpty = animations.pendingAdditions.isEmpty();
                    // With nothing pending, only the posted flag below is reset.
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        // Removals start right away, each tracked in removeAnimations until its
                        // listener handles the end.
                        Iterator iterator = pendingRemovals.iterator();
                        while (iterator.hasNext()) {
                            ViewHolder viewHolder = (ViewHolder) iterator.next();
                            View itemView = viewHolder.itemView;
                            ViewPropertyAnimator animate = itemView.animate();
                            animations.removeAnimations.add(viewHolder);
                            animate.setDuration(removeDuration).alpha(0.0f).setListener(new AnimatorListener(animations, viewHolder, animate, itemView)).start();
                        }
                        pendingRemovals.clear();
                        // Moves are copied into a new batch stored in movesList, so the pending
                        // list can be cleared and refilled while the batch waits.
                        if (!movesEmpty) {
                            ArrayList moves = new ArrayList();
                            moves.addAll(pendingMoves);
                            animations.movesList.add(moves);
                            pendingMoves.clear();
                            AnimationRunnable moveRunnable = new AnimationRunnable(animations, moves, (byte) 0);
                            // Moves start now when there are no removals; otherwise they are
                            // delayed by removeDuration on the first moving view's animation
                            // timeline.
                            if (removalsEmpty) {
                                moveRunnable.run();
                            } else {
                                View firstView = ((PlaybackState2) moves.get(0)).holder.itemView;
                                Field field = ViewFields.reflectedField;
                                firstView.postOnAnimationDelayed(moveRunnable, removeDuration);
                            }
                        }
                        if (!changesEmpty) {
                            ArrayList changes = new ArrayList();
                            changes.addAll(pendingChanges);
                            animations.changesList.add(changes);
                            pendingChanges.clear();
                            AnimationRunnable changeRunnable = new AnimationRunnable(animations, changes, (byte) 1);
                            // Changes follow the same rule as moves, starting immediately or after
                            // removeDuration.
                            if (removalsEmpty) {
                                changeRunnable.run();
                            } else {
                                View firstView = ((ChangeInfoOld) changes.get(0)).holder.itemView;
                                Field field = ViewFields.reflectedField;
                                firstView.postOnAnimationDelayed(changeRunnable, removeDuration);
                            }
                        }
                        if (!additionsEmpty) {
                            ArrayList additions = new ArrayList();
                            ArrayList pendingAdditions = animations.pendingAdditions;
                            additions.addAll(pendingAdditions);
                            animations.additionsList.add(additions);
                            pendingAdditions.clear();
                            AnimationRunnable additionRunnable = new AnimationRunnable(animations, additions, (byte) 2);
                            // With removeDuration 120, moveDuration 250 and no pending changes,
                            // additions wait 120 + max(250, 0) = 370 ms.
                            if (removalsEmpty && movesEmpty && changesEmpty) {
                                additionRunnable.run();
                            } else {
                                // Additions wait for removals plus the longer of the move and change animations.
                                long delay = Math.max(!movesEmpty ? animations.moveDuration : 0L, changesEmpty ? 0L : animations.changeDuration) + (removalsEmpty ? 0L : removeDuration);
                                View firstView = ((ViewHolder) additions.get(0)).itemView;
                                Field field = ViewFields.reflectedField;
                                firstView.postOnAnimationDelayed(additionRunnable, delay);
                            }
                        }
                    }
                }
                // Reset so that a later request for pending animations can post this runner again.
                recyclerView.postedAnimatorRunner = false;
                return;
            case 6:
                ((StaggeredGridLayoutManager) this.target).checkForGaps();
                return;
            case 7:
                StbGuideActivity stbGuideActivity = (StbGuideActivity) this.target;
                // Same 15 s clock loop as kind 1, but it writes to the set-top guide's titleText.
                TextView stbClockView = stbGuideActivity.titleText;
                if (stbClockView == null) {
                    AppUtils.throwUninitialized("clock");
                    throw null;
                }
                SimpleDateFormat stbClockFormat = TimeFormat.clockFormat;
                stbClockView.setText(TimeFormat.format(System.currentTimeMillis()));
                stbGuideActivity.mainHandler.postDelayed(this, 15000L);
                return;
            default:
                // Takes tasks until nextTask returns null, then returns and frees this worker.
                while (true) {
                    TaskQueue taskQueue = (TaskQueue) this.target;
                    QueuedTask task;
                    // The queue's lock is held only while taking the next task; runTask below runs
                    // outside it so other workers can take tasks at the same time.
                    synchronized (taskQueue) {
                        task = taskQueue.nextTask();
                    }
                    if (task == null) {
                        return;
                    }
                    TaskMeta taskMeta = task.queue;
                    TaskQueue runner = (TaskQueue) this.target;
                    // Timing and log lines are produced only when FINE logging is enabled;
                    // otherwise startNanos stays -1 and is never read.
                    boolean loggable = TaskQueue.logger.isLoggable(Level.FINE);
                    long startNanos = -1;
                    if (loggable) {
                        startNanos = System.nanoTime();
                        MathUtils.logTask(task, taskMeta, "starting");
                    }
                    try {
                        runner.runTask(task);
                    } catch (Throwable e) {
                        // Hand the loop to a fresh worker before propagating the failure.
                        try {
                            ((ThreadPoolExecutor) runner.backend.executor).execute(this);
                            // The same runnable is already resubmitted, so the failure still
                            // reaches this thread while draining goes on elsewhere.
                            throw e;
                        } finally {
                            if (loggable) {
                                MathUtils.logTask(task, taskMeta, "failed a run in ".concat(MathUtils.formatDuration(System.nanoTime() - startNanos)));
                            }
                        }
                    }
                    if (loggable) {
                        MathUtils.logTask(task, taskMeta, "finished run in ".concat(MathUtils.formatDuration(System.nanoTime() - startNanos)));
                    }
                }
        }
    }
}
