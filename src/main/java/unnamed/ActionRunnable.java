/*
 * Bundles many unrelated small tasks into one Runnable: the kind byte picks a branch in run, and
 * payload is cast to the type that branch needs, so a kind paired with the wrong payload type
 * fails with a ClassCastException at run time. The branches cover downloading and caching legal
 * documents over HTTP, counting down a pending counter, focusing UI items, audio renderer and
 * session bookkeeping, and handing player messages to their targets. Others handle number entry
 * and long press in the channel guide, resetting the estimate state on a network change, and a
 * delayed re-check of channel groups. Kinds 0 to 21 each have their own case. The longer branches
 * live in deliverMessage, updateRegion and refreshGroups.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pritatro.player.App;
import com.pritatro.player.ffdec.FfmpegAudioRenderer;
import com.pritatro.player.ui.CategoriesActivity;
import com.pritatro.player.ui.GuideActivity;
import com.pritatro.player.ui.GuideView;
import com.pritatro.player.ui.MultiScreenActivity;
import com.pritatro.player.vod.DetailActivity;
import com.pritatro.player.vod.TrailerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run; it is set once by the constructor and never changed, so an
     * instance performs the same action each time it runs.
     */
    public final byte kind;
    /**
     * Object the chosen branch casts and acts on; its expected type depends entirely on kind.
     */
    public final Object payload;

    /**
     * Fixes kind at 10, so run hands the PlayerMessage to deliverMessage.
     */
    public ActionRunnable(PlayerLoop loop, PlayerMessage payload) {
        kind = 10;
        this.payload = payload;
    }

    /**
     * General constructor; the caller must pair each kind with the payload type its branch casts
     * to.
     */
    public ActionRunnable(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Kind 0: the payload must be the App, whose files directory receives one
                // legal_<id>.json file for each document id that downloads and passes the checks
                // below.
                Context context = (App) this.payload;
                for (String doc : LegalDocuments.ids) {
                    try {
                        // Each id is requested separately, so a timeout or bad reply costs only
                        // that one document.
                        HttpURLConnection connection = ActivityThemeHelper.openConnection(
                                "https://vendor.example/modules/addons/vendor_theme/api/index.php?action=legal&doc=" + doc);
                        connection.setRequestProperty("X-Requested-With", "XMLHttpRequest");
                        try {
                            // Any status other than 200 skips parsing, but the finally block still
                            // disconnects.
                            if (connection.getResponseCode() == 200) {
                                InputStream inputStream = connection.getInputStream();
                                BufferedReader reader = new BufferedReader(
                                        new InputStreamReader(inputStream, Encodings.utf8), 8192);
                                String body;
                                try {
                                    // If reading throws, closeFinally closes the reader with the
                                    // error attached and the error goes on to the outer catch; on
                                    // success the reader is closed just below.
                                    body = CoreUtils.readText(reader);
                                } catch (Throwable e) {
                                    CloseUtils.closeFinally(reader, e);
                                    throw e;
                                }
                                reader.close();
                                JSONObject object = new JSONObject(body);
                                JSONObject document = object.optJSONObject("document");
                                // The reply is kept only if it has a document object, status
                                // equals success, the document has a non-blank version and it
                                // carries non-blank English HTML; in every other case an existing
                                // file is left untouched.
                                if (document != null && CoreUtils.areEqual(object.optString("status"), "success")) {
                                    String version = document.optString("version");
                                    if (!StringUtils.isBlank(version)) {
                                        JSONObject html = document.optJSONObject("html");
                                        String text;
                                        if (html != null) {
                                            text = html.optString("en");
                                        } else {
                                            text = null;
                                        }
                                        if (text != null && !StringUtils.isBlank(text)) {
                                            // Written to a temporary file first, then moved into place.
                                            File file = new File(context.getFilesDir(), "legal_" + doc + ".tmp");
                                            // The whole document object is stored, not just the
                                            // English text, so its version and all of its html
                                            // entries are kept.
                                            CoreUtils.writeText(file, document.toString());
                                            file.renameTo(new File(context.getFilesDir(), "legal_" + doc + ".json"));
                                        }
                                    }
                                }
                            }
                        } finally {
                            connection.disconnect();
                        }
                    } catch (Throwable ignored) {
                        // A document that fails is skipped; the remaining ones are still fetched.
                    }
                }
                return;
            }
            case 1: {
                // Kind 1: counts down one pending unit under the counter's own lock, so runs from
                // several threads cannot lose a decrement.
                PendingCounter counter = (PendingCounter) this.payload;
                Object lock = counter.lock;
                synchronized (lock) {
                    // Once released is set, further runs change nothing.
                    if (!counter.released) {
                        long remaining = counter.pending -= 1L;
                        // Example: pending 1 becomes 0 and complete is called; if released is
                        // still false afterwards, one more run makes it -1 and fail receives an
                        // IllegalStateException.
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                counter.fail(new IllegalStateException());
                            } else {
                                counter.complete();
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                ReceiverHolder holder = (ReceiverHolder) this.payload;
                // Kind 2: unregisters the held receiver from the held context.
                holder.context.unregisterReceiver(holder.receiver);
                return;
            }
            case 3: {
                AudioReceiver receiver = (AudioReceiver) this.payload;
                // Kind 3: the play state is changed only while state.registered is true; otherwise
                // the run does nothing.
                if (receiver.state.registered) {
                    receiver.listener.player.setPlayState(3, false);
                }
                return;
            }
            case 4: {
                RecyclerView recycler = ((CategoriesActivity) this.payload).recycler;
                // A null recycler is passed to throwUninitialized; should that call return, throw
                // null raises a NullPointerException, so the code below never works on a null
                // field. The same pattern guards episodes, numberEntry and guide further down.
                if (recycler == null) {
                    CoreUtils.throwUninitialized("recycler");
                    throw null;
                }
                // Adapter position 1 is focused only when its holder is currently bound; otherwise
                // nothing is focused.
                ViewHolder holder = recycler.findViewHolderForAdapterPosition(1);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            case 5: {
                EventCollector collector = (EventCollector) this.payload;
                // Kind 5: the released event, type 1028, is sent before listeners.release is
                // called, so it goes out while the listener set is still unreleased.
                EventSnapshot snapshot = collector.currentEventSnapshot();
                collector.sendEvent(snapshot, 1028, new ReleasedEvent(snapshot));
                collector.listeners.release();
                return;
            }
            case 6: {
                AudioOutput output = (AudioOutput) this.payload;
                // Kind 6: nothing happens until skippedSilence reaches 300000; then the owning
                // renderer is flagged and the count restarts at zero, so each further flag needs
                // another 300000 accumulated.
                if (output.skippedSilence >= 300000L) {
                    TypedHandler listener = output.listener;
                    // A listener of kind 8 holds an FfmpegAudioRenderer; every other kind is cast
                    // to CodecAudioRenderer.
                    switch (listener.kind) {
                        case 8:
                            ((FfmpegAudioRenderer) listener.payload).hasPendingReportedSkippedSilence = true;
                            break;
                        default:
                            ((CodecAudioRenderer) listener.payload).pendingSkippedSilence = true;
                            break;
                    }
                    output.skippedSilence = 0L;
                }
                return;
            }
            case 7:
                ((DelayedAction) this.payload).target.execute();
                return;
            case 8: {
                ViewGroup episodes = ((DetailActivity) this.payload).episodes;
                if (episodes == null) {
                    CoreUtils.throwUninitialized("episodes");
                    throw null;
                }
                // Kind 8: focuses the first episode view, if the list has any children.
                View first = episodes.getChildAt(0);
                if (first != null) {
                    first.requestFocus();
                }
                return;
            }
            case 9: {
                PlayerCore core = (PlayerCore) this.payload;
                AudioSessionTracker tracker = core.audioSession;
                Context context = core.context;
                // Kind 9: a fresh id from the AudioManager is stored in the tracker before the
                // update is created, so the tracker already holds the new id when SessionIdUpdate
                // runs.
                Integer sessionId = (tracker.sessionId =
                        CloseUtils.audioManager(context).generateAudioSessionId());
                SessionIdUpdate update = new SessionIdUpdate(tracker, sessionId, (byte) 0);
                LooperHandler looperHandler = (LooperHandler) tracker.handler;
                // The update is posted only while the handler's looper thread is alive; once that
                // thread has ended, the update is dropped instead of queued.
                if (looperHandler.handler.getLooper().getThread().isAlive()) {
                    looperHandler.post(update);
                }
                return;
            }
            case 10:
                this.deliverMessage();
                return;
            case 11: {
                JSONObject event = (JSONObject) this.payload;
                try {
                    // Kind 11: sends the notice_seen event; any failure is swallowed so it never
                    // reaches the thread running this.
                    GateManager.request("notice_seen", event);
                } catch (Throwable ignored) {
                }
                return;
            }
            case 12: {
                GuideActivity activity = (GuideActivity) this.payload;
                StringBuilder buffer = activity.numberBuffer;
                // Kind 12: the typed digits are parsed, then the buffer is cleared and the entry
                // view hidden whether or not they parsed; for example "105" gives 105, while an
                // empty or non-numeric buffer gives null and only hides the entry.
                Integer number = TextParsing.toIntOrNull(buffer.toString());
                buffer.setLength(0);
                View numberEntry = activity.numberEntryView;
                if (numberEntry == null) {
                    CoreUtils.throwUninitialized("numberEntry");
                    throw null;
                }
                numberEntry.setVisibility(View.GONE);
                if (number != null) {
                    GuideView guide = activity.guideView;
                    if (guide == null) {
                        CoreUtils.throwUninitialized("guide");
                        throw null;
                    }
                    // When selection fails, the retry below runs with true as its second argument,
                    // even when no category was set.
                    if (!guide.selectChannelById(number, false)) {
                        // The channel is not in the filtered list: clear the filter and try again.
                        if (LiveState.currentCategory != null) {
                            LiveState.applyCategory(null);
                            GuideView unfiltered = activity.guideView;
                            if (unfiltered == null) {
                                CoreUtils.throwUninitialized("guide");
                                throw null;
                            }
                            // After the filter is cleared, the guide is given the full current
                            // stream list and the button is refreshed before the retry.
                            unfiltered.setChannels(LiveState.currentStreams, null);
                            activity.updateChannelsButton();
                        }
                        GuideView retry = activity.guideView;
                        if (retry == null) {
                            CoreUtils.throwUninitialized("guide");
                            throw null;
                        }
                        retry.selectChannelById(number, true);
                    }
                }
                return;
            }
            case 13: {
                GuideView view = (GuideView) this.payload;
                // Set so lifting the finger after this long press does not also tune the channel.
                view.suppressTap = true;
                int firstVisible = view.firstVisibleIndex;
                float touchY = view.downY;
                float headerHeight = view.timeBarHeight;
                // Example: firstVisible 10, downY 250, timeBarHeight 50, rowHeight 90 and rowGap
                // 10 give 10 + (200 / 100) = row 12.
                int index = firstVisible + (int) ((touchY - headerHeight) / (view.rowHeight + view.rowGap));
                // The int cast truncates toward zero, so a touch slightly inside the header would
                // still map to firstVisible. The touchY check rejects it. suppressTap stays set
                // even when no row is hit.
                if (touchY >= headerHeight && index < view.channels.size()) {
                    // Focus moves to the pressed row, the view is redrawn and scrolled back into
                    // range, and the listener, which must be a GuideActivity, receives that
                    // channel through onFavoriteChanged.
                    view.focusIndex = index;
                    view.invalidate();
                    view.clampScroll();
                    view.performHapticFeedback(0);
                    GuideListener listener = view.listener;
                    if (listener != null) {
                        Channel entry = (Channel) view.channels.get(index);
                        ((GuideActivity) listener).onFavoriteChanged(entry);
                    }
                }
                return;
            }
            case 14:
                ((TypedHandler) this.payload).dispatch();
                return;
            case 15:
                // Kind 15: the payload must be the list of group keys that refreshGroups
                // re-checks.
                this.refreshGroups();
                return;
            case 16:
                // Kind 16: signs in with the session's account.
                LiveState.signIn(((Session) this.payload).account);
                return;
            case 17:
                ((MultiScreenActivity) this.payload).layoutScreens(((MultiScreenActivity) this.payload).screenCount);
                return;
            case 18:
                this.updateRegion();
                return;
            case 19:
                ((LoadTracker) this.payload).activeLoads--;
                return;
            case 20:
                ((Callback) this.payload).onRenderingStarted();
                return;
            case 21:
                ((TrailerActivity) this.payload).finish();
                return;
            default:
                ((SurfaceView) this.payload).setVisibility(View.VISIBLE);
                return;
        }
    }

    /**
     * Hands the message type and payload to the message's target on the thread running this, then
     * marks the message processed.
     */
    private final void deliverMessage() {
        PlayerMessage message = (PlayerMessage) this.payload;
        try {
            // Waits for any thread currently holding the message's monitor.
            synchronized (message) {
            }
            try {
                message.target.handleMessage(message.messageType, message.messagePayload);
            } finally {
                // markProcessed runs in finally, so the message is marked processed even when the
                // target throws.
                message.markProcessed(true);
            }
        } catch (PlaybackFailure e) {
            MathUtils.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Kind 18: takes the network type reported by the registration's owner and, when it is new,
     * resets the listener owner's estimate and sample counters.
     */
    private final void updateRegion() {
        ListenerRegistration registration = (ListenerRegistration) this.payload;
        // The listener is held through a reference that may return null; in that case the call
        // does nothing.
        NetworkListener listener = (NetworkListener) registration.targetRef.get();
        if (listener != null) {
            int networkType = registration.owner.getState();
            Owner owner = listener.owner;
            // All checks and updates of the owner's fields happen under its lock, so other code
            // synchronizing on the owner sees them as one step.
            synchronized (owner) {
                int current = owner.networkType;
                // Once a nonzero type is stored it is kept unless resetOnNetworkChange is set, so
                // later types are then ignored.
                if (current != 0 && !owner.resetOnNetworkChange) {
                    return;
                }
                // Reporting the same type again does nothing once a country code is known; with no
                // code yet, it goes on to look one up.
                if (current == networkType && owner.countryCode != null) {
                    return;
                }
                owner.networkType = networkType;
                // Types 0, 1 and 8 are stored but cause no country lookup and no estimate reset.
                if (networkType == 1 || networkType == 0 || networkType == 8) {
                    return;
                }
                if (owner.countryCode == null) {
                    Context context = owner.context;
                    String country;
                    TelephonyManager telephony;
                    String networkCountry;
                    // The country comes from the network country ISO when the telephony service
                    // exists and reports one, otherwise from the default locale; it is looked up
                    // only while countryCode is null.
                    if (context != null
                            && (telephony = (TelephonyManager) context.getSystemService("phone")) != null
                            && !TextUtils.isEmpty(networkCountry = telephony.getNetworkCountryIso())) {
                        country = MathUtils.normalizeCountry(networkCountry);
                    } else {
                        country = MathUtils.normalizeCountry(Locale.getDefault().getCountry());
                    }
                    owner.countryCode = country;
                }
                // The new starting estimate is reported together with the elapsed time and bytes
                // of the sample in progress, and only then are those counters cleared.
                owner.estimate = owner.initialEstimate(networkType);
                long now = SystemClock.elapsedRealtime();
                // With no open streams the elapsed time is reported as 0 instead of the time since
                // sampleStartTime.
                owner.notifyEstimate(owner.streamCount > 0 ? (int) (now - owner.sampleStartTime) : 0,
                        owner.sampleBytes, owner.estimate);
                owner.sampleStartTime = now;
                owner.sampleBytes = 0L;
                owner.totalBytes = 0L;
                owner.totalElapsed = 0L;
                // Clearing the samples and resetting sort order, index and weight drops every
                // measurement taken on the previous network.
                SampleWindow filter = owner.filter;
                filter.samples.clear();
                filter.sortOrder = -1;
                filter.nextIndex = 0;
                filter.totalWeight = 0;
            }
        }
    }

    // Checks which channels of each visible group still answer, stores them and
    // drops favorites of that group that no longer answer.
    private final void refreshGroups() {
        try {
            ArrayList<String> groups = (ArrayList<String>) this.payload;
            try {
                // Waits 15 seconds before the first check; an interrupt here ends the whole
                // refresh, and the outer finally still clears loading.
                Thread.sleep(15000L);
                int size = groups.size();
                for (int i = 0; i < size; i++) {
                    String key = groups.get(i);
                    // The loop stops at the first key reached while the repository is inactive,
                    // leaving the remaining keys unchecked.
                    if (!GuideRepository.isActive()) {
                        break;
                    }
                    Iterable categories = GuideRepository.getVisibleChannels();
                    // Visible category keys are compared with their int: prefix removed, so a key
                    // is processed only while its group is still visible.
                    ArrayList<String> keys = new ArrayList<>(CollectionLimitsKt.collectionSizeOrDefault(categories));
                    for (Category category : (Iterable<Category>) categories) {
                        keys.add(StringUtils.removePrefix(category.key, "int:"));
                    }
                    if (!keys.contains(key)) {
                        continue;
                    }
                    // add returns false when the key is already pending, so the same group is
                    // never checked twice at once.
                    if (!GuideRepository.pendingKeys.add(key)) {
                        continue;
                    }
                    try {
                        Set disabled = GuideRepository.getPanelSet("channels_off");
                        Iterable items = GuideRepository.loadChannels(key);
                        ArrayList<Channel> candidates = new ArrayList<>();
                        for (Object item : items) {
                            // Codes are upper-cased with Locale.ROOT before matching channels_off,
                            // so the match does not depend on the code's letter case or the device
                            // language, provided the set holds upper-case codes.
                            String code = ((Channel) item).code.toUpperCase(Locale.ROOT);
                            if (!disabled.contains(code)) {
                                candidates.add((Channel) item);
                            }
                        }

                        ArrayList<Future> checks = new ArrayList<>(CollectionLimitsKt.collectionSizeOrDefault(candidates));
                        for (int index = 0; index < candidates.size(); index++) {
                            Channel channel = candidates.get(index);
                            // One check per candidate is submitted at once, so they can run in
                            // parallel; checks keeps the same order as candidates.
                            checks.add(GuideRepository.checkPool.submit(new CountryFetchTask(channel, (byte) 1)));
                        }

                        ArrayList<Channel> answering = new ArrayList<>();
                        int checkCount = checks.size();
                        for (int index = 0; index < checkCount; index++) {
                            Future check = checks.get(index);
                            Object answer;
                            try {
                                // Results are awaited in submission order; a check that throws or
                                // is cancelled counts as not answering, and index maps each result
                                // back to its candidate.
                                answer = (Boolean) check.get();
                            } catch (Throwable e) {
                                answer = new FailedResult(e);
                            }
                            if (answer instanceof FailedResult) {
                                answer = Boolean.FALSE;
                            }
                            Channel channel = null;
                            if ((Boolean) answer) {
                                channel = candidates.get(index);
                            }
                            if (channel != null) {
                                answering.add(channel);
                            }
                        }

                        for (Channel channel : answering) {
                            // Stream URLs are stored only for answering channels, keyed by their
                            // entry id.
                            GuideRepository.streamUrls.put(channel.entry.id, channel.source);
                        }

                        long refreshTimestamp = System.currentTimeMillis();
                        ArrayList<Channel> entries = new ArrayList<>(CollectionLimitsKt.collectionSizeOrDefault(answering));
                        for (Channel channel : answering) {
                            entries.add(channel.entry);
                        }

                        ConcurrentHashMap cache = GuideRepository.sourceChannels;
                        // Storing the group and rebuilding the channel list happen under the
                        // cache's lock, so code synchronizing on it never sees the new group
                        // without the rebuilt list.
                        synchronized (cache) {
                            cache.put(key, new CachedChannelGroup(refreshTimestamp, entries));
                            GuideRepository.refreshChannels();
                        }

                        GuideRepository.postUpdate(refreshTimestamp, key, entries);
                        HashSet<Integer> localIds = new HashSet<>();
                        for (Channel entry : entries) {
                            localIds.add(entry.id);
                        }

                        int groupId = GuideRepository.computeChannelId(key);
                        Iterable favoriteValues = GuideRepository.favoriteChannels.values();
                        ArrayList<Channel> removedFavoriteChannels = new ArrayList<>();
                        for (Object value : favoriteValues) {
                            Channel entry = (Channel) value;
                            Integer entryGroup = ArrayUtils.parseIntOrNull(entry.category);
                            // Example: a favorite with category "42", groupId 42 and an id that
                            // did not answer is removed, while a favorite whose category is not a
                            // number is never touched. Favorites excluded by channels_off also
                            // count as not answering.
                            if (entryGroup != null && entryGroup.intValue() == groupId && !localIds.contains(entry.id)) {
                                removedFavoriteChannels.add(entry);
                            }
                        }

                        ArrayList<Integer> removedIds = new ArrayList<>(
                                CollectionLimitsKt.collectionSizeOrDefault(removedFavoriteChannels));
                        for (Channel entry : removedFavoriteChannels) {
                            removedIds.add(Integer.valueOf(entry.id));
                        }

                        if (!removedIds.isEmpty()) {
                            for (Integer id : removedIds) {
                                int number = id.intValue();
                                GuideRepository.favoriteChannels.remove(Integer.valueOf(number));
                            }
                            // Favorites are saved only when at least one was removed.
                            GuideRepository.saveFavorites();
                        }

                        AppLog.log("I", "intl",
                                "refresh " + key + ": " + entries.size() + "/" + candidates.size() + " channels answer");
                    } catch (Exception e) {
                        AppLog.log("W", "intl", "refresh " + key + ": " + e.getClass().getSimpleName());
                    } finally {
                        // Runs on success and failure alike, so the key can be refreshed again
                        // later and an update for it is always posted.
                        GuideRepository.pendingKeys.remove(key);
                        GuideRepository.postUpdate(key);
                    }
                }
            } finally {
                // loading is cleared however the loop ends, whether by finishing, a break, an
                // interrupt or an error.
                GuideRepository.loading = false;
            }
        } catch (Throwable e) {
            // Rethrows the original throwable unwrapped, including checked ones such as
            // InterruptedException.
            throw sneakyThrow(e);
        }
    }

    /**
     * The erased generic cast lets a checked throwable leave a method that declares none; the
     * RuntimeException return type only lets callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
