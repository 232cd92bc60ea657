/*
 * Loads a progressive media stream from a URI and feeds its bytes through an extractor for the
 * owning timeline. Each pass of load opens the source at the saved position, may wrap it in an
 * indexed reader when response headers give an interval, and initialises the extractor. It then
 * reads until the extractor returns non-zero or cancelLoad is called. Between reads it blocks on
 * the shared condition variable. After each checkInterval of progress it closes that variable and
 * posts the owner's continue runnable, so the owner must reopen it before loading can go on. A
 * seek result reopens the source at the position the extractor wrote into positionHolder.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.Map;

public final class ProgressiveDownloader implements Loadable {

    public final Timeline owner;
    public final Uri uri;
    public final StatsDataSource dataSource;
    public final ExtractorManager extractor;
    public final Timeline listener;
    public final ConditionVariable loadLock;
    public final PositionHolder positionHolder;
    /**
     * Volatile so that a cancel set from another thread is seen by the loading loops.
     */
    public volatile boolean loadCanceled;
    /**
     * Start time handed to the extractor's first seek; used only while initialLoad is true.
     */
    public long position;
    public DataSpec dataSpec;
    /**
     * True until the first extractor seek on the opening pass; later reopenings skip that seek.
     */
    public boolean initialLoad;
    public Output trackOutput;
    public boolean signaled;

    public ProgressiveDownloader(Timeline owner, Uri uri, DataSource upstream, ExtractorManager extractor, Timeline listener, ConditionVariable loadLock) {
        this.owner = owner;
        this.uri = uri;
        this.dataSource = new StatsDataSource(upstream);
        this.extractor = extractor;
        this.listener = listener;
        this.loadLock = loadLock;
        this.positionHolder = new PositionHolder();
        this.initialLoad = true;
        // Each loader advances the shared id counter, but the value is not kept.
        Source.idCounter.getAndIncrement();
        this.dataSpec = this.buildDataSpec(0L);
    }

    @Override
    public final void load() throws IOException {
        int result = 0;
        while (result == 0 && !this.loadCanceled) {
            try {
                PositionHolder positionHolder = this.positionHolder;
                long position = positionHolder.position;
                this.dataSpec = this.buildDataSpec(position);
                DataSpec currentSpec = this.dataSpec;
                StatsDataSource source = this.dataSource;
                long length = source.open(currentSpec);
                // If cancelled while opening, the extractor's position is saved unless it is
                // unknown (-1), so a restart can resume there.
                if (this.loadCanceled) {
                    if (result == 1 || this.extractor.getPosition() == -1L) return;
                    this.positionHolder.position = this.extractor.getPosition();
                    return;
                }
                // A known length becomes an absolute end offset; for example, 1000 bytes opened at
                // 5000 gives 6000. The owner is then notified.
                if (length != -1L) {
                    length += position;
                    Timeline owner = this.owner;
                    owner.handler.post(new TimelineRunnable(owner, (byte) 0));
                }
                this.owner.chunkIndex = StreamHeaders.parse(this.dataSource.upstream.getResponseHeaders());
                DataReader dataReader = this.dataSource;
                StreamHeaders chunkIndex = this.owner.chunkIndex;
                // Without an interval, the raw source is read directly. With one, an IndexedSource
                // wraps it, and a dedicated track receives the fixed track format.
                if (chunkIndex == null || chunkIndex.interval == -1) {
                } else {
                    dataReader = new IndexedSource(this.dataSource, chunkIndex.interval, this);
                    this.trackOutput = this.owner.track(new TrackSpec(0, true));
                    this.trackOutput.format(Timeline.TRACK_FORMAT);
                }
                this.extractor.init(dataReader, this.uri, this.dataSource.upstream.getResponseHeaders(), position, length, this.listener);
                // When headers were parsed, a seekable extractor is told to seek on start.
                if (this.owner.chunkIndex != null) {
                    Extractor extractor = this.extractor.current;
                    if (extractor != null) {
                        Extractor unwrapped = extractor.getUnderlyingImplementation();
                        if (unwrapped instanceof SeekableExtractor) {
                            ((SeekableExtractor) unwrapped).seekOnStart = true;
                        }
                    }
                }
                if (this.initialLoad) {
                    long timeUs = this.position;
                    Extractor sel = this.extractor.current;
                    sel.getClass();
                    sel.seek(position, timeUs);
                    this.initialLoad = false;
                }
                while (result == 0 && !this.loadCanceled) {
                    try {
                        ConditionVariable lock = this.loadLock;
                        synchronized (lock) {
                            // Blocks while the variable is closed; an interruption surfaces as an
                            // InterruptedIOException.
                            while (!lock.isOpen) {
                                lock.clock.getClass();
                                lock.wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        throw new InterruptedIOException();
                    }
                    result = this.extractor.current.read(this.extractor.input, this.positionHolder);
                    long g = this.extractor.getPosition();
                    // With checkInterval 1 MB and position 0, loading pauses once the extractor
                    // passes 1 MB, and the next pause is measured from that new position.
                    if (g > this.owner.checkInterval + position) {
                        this.loadLock.close();
                        Timeline owner = this.owner;
                        owner.handler.post(owner.continueRunnable);
                        position = g;
                    }
                }
            } finally {
                // Unless a seek was requested, the extractor's position is saved so the next pass
                // resumes there. A seek already wrote its own target, which must not be
                // overwritten. The source is closed either way.
                if (result != 1 && this.extractor.getPosition() != -1L) {
                    this.positionHolder.position = this.extractor.getPosition();
                }
                ActivityLauncher.closeQuietly(this.dataSource);
            }
            // A seek request restarts loading from the new position
            if (result == 1) {
                result = 0;
            }
        }
    }

    @Override
    public final void cancelLoad() {
        this.loadCanceled = true;
    }

    /**
     * Builds a spec starting at the given offset, with length -1 and the timeline's shared
     * headers; a missing uri fails the not-null check.
     */
    public final DataSpec buildDataSpec(long position) {
        Map emptyMap = Collections.EMPTY_MAP;
        Map map = Timeline.HEADERS;
        Uri uri = this.uri;
        AppUtils.requireNotNullWith(uri, "The uri must be set.");
        return new DataSpec(uri, 1, null, map, position, -1L, 6);
    }
}
