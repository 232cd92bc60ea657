/*
 * Keeps two process-wide, per-channel caches for catch-up playback: guide windows fetched from the
 * EPG or the XMLTV download in entries, and the archive boundary found by probing the server in
 * states. getCatchupWindows and loadGuide fill entries, and isFresh decides when a cached guide
 * must be fetched again. getCatchupSlice probes archives for a guide list, then stores the
 * resulting boundary in states, and in prefs when that is set, and returns the recorded tail of
 * the list. Between probes, availableFrom and windowsSince reuse the stored boundary, shifting it
 * forward with elapsed time. defaultWindowLength derives a fallback archive length from all known
 * boundaries, used for channels not yet probed and to flag short guides in loadGuide.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds only static members, so every caller in the process reads and writes the same two maps and
 * the same prefs.
 */
public abstract class Caches {

    /**
     * Optional store for probed boundaries; while it is null, getCatchupSlice keeps results only
     * in memory. Each value is the boundary and the probe time joined by a pipe, keyed by the
     * channel number as text.
     */
    public static SharedPreferences prefs;

    /**
     * A probed boundary younger than ten minutes is reused by getCatchupSlice instead of probing
     * again.
     */
    private static final long BOUNDARY_FRESH_MS = 10 * 60 * 1000L;
    /**
     * A cached guide older than six hours is refetched however far ahead it reaches.
     */
    private static final long REFRESH_AFTER_MS  = 6 * 60 * 60 * 1000L;
    /**
     * One hour: a cached guide must still run this far past now to count as fresh, and loadGuide
     * lets a guide's first window start this much after the default archive start before flagging
     * it short.
     */
    private static final long MIN_SHELF_MS      = 60 * 60 * 1000L;

    /**
     * Guide windows per channel number, stamped with their fetch time; isFresh takes the last
     * element as the window ending latest.
     */
    public static final ConcurrentHashMap<Integer, CacheEntry>   entries = new ConcurrentHashMap<>();
    /**
     * Probed archive boundary per channel number: a window start in ms, Long.MAX_VALUE when
     * nothing is recorded, or Long.MIN_VALUE when the whole probed guide is recorded, together
     * with when the probe ran.
     */
    public static final ConcurrentHashMap<Integer, ChannelState> states  = new ConcurrentHashMap<>();

    /**
     * Uses the cached guide while isFresh holds; otherwise it fetches the guide through api.getEpg
     * and replaces the cache entry, stamped with the same now that the filter below uses.
     */
    public static ArrayList getCatchupWindows(ApiClient api, final int channelId) {
        long now = System.currentTimeMillis();
        CacheEntry cached = entries.get(channelId);
        List programmes;
        if (cached != null && isFresh(cached, now)) {
            programmes = cached.programmes;
        } else {
            programmes = api.getEpg(channelId);
            entries.put(channelId, new CacheEntry(now, programmes));
        }
        // only programmes that started at least a minute ago
        ArrayList list = new ArrayList<>();
        Iterator iterator = programmes.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            // The one-minute margin keeps a programme that has only just begun out of the list:
            // with now at 1,000,000 ms, a window starting at 940,000 is kept and one starting at
            // 940,001 is not.
            if (((GuideWindow) element).start <= now - 60000L) {
                list.add(element);
            }
        }
        return list;
    }

    /**
     * Applies the same filter as getCatchupWindows but never fetches; it returns null rather than
     * an empty list when the channel has no entry, so callers can tell a miss from an empty guide.
     */
    public static ArrayList getCachedWindows(final int channelId) {
        long now = System.currentTimeMillis();
        CacheEntry cached = entries.get(channelId);
        if (cached == null) {
            return null;
        }
        Iterable programmes = cached.programmes;
        ArrayList list = new ArrayList<>();
        for (Object element : programmes) {
            if (((GuideWindow) element).start <= now - 60000L) {
                list.add(element);
            }
        }
        return list;
    }

    /**
     * Both conditions must hold: the entry is under six hours old and its last window ends more
     * than an hour from now. An empty list gives an end of 0 and is never fresh; an entry fetched
     * two hours ago whose last programme ends in 30 minutes is stale.
     */
    public static boolean isFresh(CacheEntry entry, long now) {
        if (now - entry.fetchedAt < REFRESH_AFTER_MS) {
            List programmes = entry.programmes;
            GuideWindow last = (GuideWindow) (programmes.isEmpty() ? null : programmes.get(programmes.size() - 1));
            if ((last != null ? last.end : 0L) > now + MIN_SHELF_MS) {
                return true;
            }
        }
        return false;
    }

    /**
     * Downloads the XMLTV guide, caches the windows per channel and returns the
     * channels whose guide does not reach back far enough.
     */
    public static Set loadGuide(ApiClient api, List channels) {
        try {
            // Several channels can share one EPG id, so each id maps to every channel number using
            // it; channels without an id are left out.
            HashMap<String, List<Integer>> channelsByEpg = new HashMap<>();
            for (Channel channel : (List<Channel>) channels) {
                String epgId = channel.epgId;
                if (epgId != null) {
                    List<Integer> nums = channelsByEpg.get(epgId);
                    if (nums == null) {
                        nums = new ArrayList<>();
                        channelsByEpg.put(epgId, nums);
                    }
                    nums.add(Integer.valueOf(channel.num));
                }
            }
            // Returns before any network request when no channel has an EPG id.
            if (channelsByEpg.isEmpty()) {
                return EmptyItemSet.INSTANCE;
            }
            long now = System.currentTimeMillis();
            // Programmes starting more than 24 hours ahead are dropped.
            long maxStart = 86400000L + now;
            Account credentials = api.credentials;
            String baseUrl = credentials.baseUrl;
            // Credentials are URL-encoded so characters such as & or = in them do not break the
            // query string.
            String user = URLEncoder.encode(credentials.username, "UTF-8");
            String password = URLEncoder.encode(credentials.password, "UTF-8");
            HttpURLConnection conn = ApiClient.connect(new StringBuilder(baseUrl).append("/xmltv.php?username=").append(user)
                    .append("&password=").append(password).toString());
            HashMap<Integer, ArrayList<GuideWindow>> map = new HashMap<>();
            // Programmes starting more than 30 hours back (108,000,000 ms) are dropped as well.
            long minStart = now - 108000000L;
            // Matches fourteen date-time digits followed by a zone offset; Locale.US keeps parsing
            // independent of the device locale.
            DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
            try {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(new BufferedInputStream(conn.getInputStream(), 65536), "UTF-8");
                int eventType = p.getEventType();
                // Parser state carried between events: targets is non-null only inside a programme
                // of a wanted channel that passed the range checks, and only then are title and
                // desc collected.
                String titleText = "";
                String desc = "";
                String startStr = "";
                List<Integer> targets = null;
                long start = 0L;
                long end = 0L;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        String name = p.getName();
                        if ("programme".equals(name)) {
                            String channelAttr = p.getAttributeValue(null, "channel");
                            if (channelAttr == null) {
                                channelAttr = "";
                            }
                            // A programme whose EPG id no channel uses leaves targets null, so its
                            // title, desc and end tag are ignored.
                            targets = channelsByEpg.get(channelAttr);
                            if (targets != null) {
                                String startAttr = p.getAttributeValue(null, "start");
                                if (startAttr == null) {
                                    startAttr = "";
                                }
                                String stopStr = p.getAttributeValue(null, "stop");
                                if (stopStr == null) {
                                    stopStr = "";
                                }
                                // epoch-second attributes win over the formatted times
                                Long startSeconds = null;
                                String startTs = p.getAttributeValue(null, "start_timestamp");
                                if (startTs != null) {
                                    startSeconds = NumberParsing.toLongOrNull(startTs);
                                }
                                // An unparsable timestamp falls back to the formatted attribute,
                                // and an unparsable formatted time yields 0, which the range check
                                // below then rejects.
                                if (startSeconds != null) {
                                    start = startSeconds * 1000L;
                                } else {
                                    try {
                                        start = sdf.parse(startAttr).getTime();
                                    } catch (Throwable t) {
                                        start = 0L;
                                    }
                                }
                                Long stopSeconds = null;
                                String stopTs = p.getAttributeValue(null, "stop_timestamp");
                                if (stopTs != null) {
                                    stopSeconds = NumberParsing.toLongOrNull(stopTs);
                                }
                                if (stopSeconds != null) {
                                    end = stopSeconds * 1000L;
                                } else {
                                    try {
                                        end = sdf.parse(stopStr).getTime();
                                    } catch (Throwable t) {
                                        end = 0L;
                                    }
                                }
                                // The first 14 characters become year, month, day, hour, minute
                                // and second in the shape yyyy-MM-dd HH:mm:ss, with the offset
                                // dropped; a shorter attribute gives an empty string and the
                                // programme is rejected.
                                if (startAttr.length() >= 14) {
                                    startStr = startAttr.substring(0, 4) + "-"
                                            + startAttr.substring(4, 6) + "-"
                                            + startAttr.substring(6, 8) + " "
                                            + startAttr.substring(8, 10) + ":"
                                            + startAttr.substring(10, 12) + ":"
                                            + startAttr.substring(12, 14);
                                } else {
                                    startStr = "";
                                }
                                // skip programmes outside the guide range or with broken times
                                if (start < minStart || start > maxStart || end <= start || startStr.length() == 0) {
                                    // With targets cleared, the closing tag adds nothing for this
                                    // programme.
                                    targets = null;
                                }
                                // Reset so a programme lacking a title or desc does not inherit
                                // the previous programme's text.
                                desc = "";
                                titleText = "";
                            }
                        } else if ("desc".equals(name) && targets != null) {
                            desc = StringUtilsKt.trim(p.nextText()).toString();
                        } else if ("title".equals(name) && targets != null) {
                            titleText = StringUtilsKt.trim(p.nextText()).toString();
                        }
                    } else if (eventType == XmlPullParser.END_TAG && "programme".equals(p.getName())) {
                        if (targets != null) {
                            // Each channel sharing the EPG id gets its own GuideWindow with the
                            // same times and text.
                            for (Integer num : targets) {
                                ArrayList<GuideWindow> windows = map.get(num);
                                if (windows == null) {
                                    windows = new ArrayList<>();
                                    map.put(num, windows);
                                }
                                windows.add(new GuideWindow(start, end, titleText, desc, startStr));
                            }
                        }
                        // Cleared at every programme end so stray title or desc tags outside a
                        // programme are not collected.
                        targets = null;
                    }
                    eventType = p.next();
                }
            } catch (XmlPullParserException e) {
                // Malformed XML is reported as a server error, I/O failures are converted by
                // ApiClient, and the connection is closed in every case.
                throw new ApiException(ErrorKind.SERVER, "guide: " + e.getMessage());
            } catch (IOException e) {
                throw ApiClient.toApiException(e);
            } finally {
                conn.disconnect();
            }

            // sort by time and drop windows overlapping the previous one
            LinkedHashMap<Integer, List<GuideWindow>> trimmed = new LinkedHashMap<>(MapHelpers.mapCapacity(map.size()));
            for (Map.Entry<Integer, ArrayList<GuideWindow>> entry : map.entrySet()) {
                ArrayList<GuideWindow> kept = new ArrayList<>();
                for (GuideWindow window : CollectionUtils.sortedWith(entry.getValue(),
                        Comparisons.compareBy(new ConfigMapper((byte) 17), new ConfigMapper((byte) 18)))) {
                    // A window is skipped when it starts before the last kept window ends: after a
                    // kept window from 0 to 100, one starting at 50 is dropped and one starting at
                    // 100 is kept. The first window is always kept, so no list here is empty.
                    if (!kept.isEmpty() && window.start < CollectionUtils.last(kept).end) {
                        continue;
                    }
                    kept.add(window);
                }
                trimmed.put(entry.getKey(), kept);
            }
            // Only channels that received programmes get a new entry; cached guides of the other
            // channels stay as they were.
            for (Map.Entry<Integer, List<GuideWindow>> entry : trimmed.entrySet()) {
                entries.put(entry.getKey(), new CacheEntry(now, entry.getValue()));
            }
            LinkedHashMap<Integer, List<GuideWindow>> shortGuides = new LinkedHashMap<>();
            for (Map.Entry<Integer, List<GuideWindow>> entry : trimmed.entrySet()) {
                GuideWindow first = CollectionUtils.firstOrNull(entry.getValue());
                // A guide is short when its first window starts more than an hour after now minus
                // the default archive length: with the one-day default the limit is 23 hours back,
                // so a guide starting 20 hours back is short and one starting 23.5 hours back is
                // not.
                if (first != null && first.start <= now - defaultWindowLength() + MIN_SHELF_MS) {
                    continue;
                }
                shortGuides.put(entry.getKey(), entry.getValue());
            }
            // Channels that have an EPG id but got no programmes appear neither in trimmed nor in
            // the returned set.
            Set keys = shortGuides.keySet();
            AppLog.log("I", "catchup",
                    "guide: " + trimmed.size() + "/" + channels.size() + " channels in "
                    + (System.currentTimeMillis() - now) + " ms, " + keys.size() + " short");
            return keys;
        } catch (Throwable t) {
            // Rethrows any failure unchanged and unwrapped, checked exceptions included.
            throw sneakyThrow(t);
        }
    }

    /**
     * Keeps windows starting at or after availableFrom, so a Long.MAX_VALUE boundary yields an
     * empty list and Long.MIN_VALUE keeps every window.
     */
    public static ArrayList windowsSince(int channelId, List windows) {
        long since = availableFrom(channelId);
        ArrayList list = new ArrayList<>();
        Iterator iterator = windows.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (((GuideWindow) element).start >= since) {
                list.add(element);
            }
        }
        return list;
    }

    /**
     * Without a probe result it falls back to now minus defaultWindowLength. A real boundary moves
     * forward by the time since the probe, keeping the archive length constant: probed at T with a
     * boundary of T minus 3 h, an hour later it returns T minus 2 h, still three hours before now.
     */
    public static long availableFrom(int channelId) {
        long now = System.currentTimeMillis();
        ChannelState state = states.get(channelId);
        if (state == null) {
            return now - defaultWindowLength();
        }
        long boundaryMs = state.boundary;
        if (boundaryMs == Long.MAX_VALUE) {
            return Long.MAX_VALUE;
        }
        if (boundaryMs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        return now - state.checkedAt + boundaryMs;
    }

    /**
     * Narrows the range (lo, hi] down to the first recorded window by probing
     * a few evenly spaced windows per round.
     */
    public static int searchBoundary(ApiClient apiClient, int channelId, List windows, int lo, int hi) {
        // The upper bound sits in an IntHolder that IntRefCondition is built from; each round's
        // probe sequence is turned into a list at once.
        IntHolder high = new IntHolder();
        high.value = hi;
        while (true) {
            int span = high.value - lo;
            if (span > 1) {
                // Each round probes evenly spaced windows: with lo = -1 and hi = 20 the span is
                // 21, step is 5 and the first probe index is 4. A span of 1 or less ends the
                // search with the current upper bound.
                int step = Math.max(1, span / 4);
                Integer firstProbe = lo + step;
                AddStep next = new AddStep(step);
                SequenceOp generated = new SequenceOp(new ValueSupplier(firstProbe, (byte) 8), next, (byte) 0);
                IntRefCondition belowHigh = new IntRefCondition(high, (byte) 3);
                SequenceOp probes = new SequenceOp(generated, belowHigh, (byte) 1);
                List probeIndices = IterableConversions.toList(new SequenceIterable(probes));
                if (!probeIndices.isEmpty()) {
                    ArrayList probeWindows = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(probeIndices));
                    Iterator iterator = probeIndices.iterator();
                    while (iterator.hasNext()) {
                        probeWindows.add((GuideWindow) windows.get(((Number) iterator.next()).intValue()));
                    }
                    // One Boolean per probe window, in probe order, tells whether the server has
                    // that window recorded.
                    ArrayList recorded = apiClient.checkArchives(channelId, probeWindows);

                    // first probe that is recorded becomes the new upper bound
                    Iterator positions = CollectionHelpers.indices(probeIndices).iterator();
                    Integer firstRecorded = null;
                    while (positions.hasNext()) {
                        Integer position = (Integer) positions.next();
                        if ((Boolean) recorded.get(position.intValue())) {
                            firstRecorded = position;
                            break;
                        }
                    }
                    int newHigh;
                    if (firstRecorded != null) {
                        newHigh = ((Number) probeIndices.get(firstRecorded)).intValue();
                    } else {
                        newHigh = high.value;
                    }

                    // last missing probe below it becomes the new lower bound
                    Iterator positions2 = CollectionHelpers.indices(probeIndices).iterator();
                    Integer lastMissing = null;
                    while (positions2.hasNext()) {
                        Integer position = (Integer) positions2.next();
                        int index = position.intValue();
                        if (!(Boolean) recorded.get(index) && ((Number) probeIndices.get(index)).intValue() < newHigh) {
                            lastMissing = position;
                        }
                    }
                    int newLow;
                    if (lastMissing != null) {
                        newLow = ((Number) probeIndices.get(lastMissing.intValue())).intValue();
                    } else {
                        newLow = lo;
                    }
                    // The loop ends when a round moves neither bound. The search relies on
                    // recorded windows forming a contiguous tail of the list, and the result is
                    // the index of the first window taken as recorded.
                    if (newHigh != high.value || newLow != lo) {
                        high.value = newHigh;
                        lo = newLow;
                        continue;
                    }
                }
            }
            return high.value;
        }
    }

    /** Median archive length of the channels with a known boundary, or one day. */
    public static long defaultWindowLength() {
        // Sentinel boundaries carry no length, so only real window starts take part.
        ArrayList<ChannelState> known = new ArrayList<>();
        for (ChannelState state : states.values()) {
            long boundary = state.boundary;
            if (boundary != Long.MAX_VALUE && boundary != Long.MIN_VALUE) {
                known.add(state);
            }
        }
        ArrayList lengths = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(known));
        int size = known.size();
        int i = 0;
        while (i < size) {
            ChannelState state = known.get(i);
            i++;
            // A channel's archive length is the time from its boundary to when it was probed.
            lengths.add(Long.valueOf(state.checkedAt - state.boundary));
        }
        List sorted = CollectionUtils.sorted(lengths);
        if (sorted.isEmpty()) {
            // One day when no channel has a real boundary yet.
            return 86400000L;
        }
        // Takes the element at size / 2, the upper middle for an even count: lengths of 2, 5 and 9
        // hours give 5 hours, and lengths of 2 and 5 hours also give 5 hours.
        return ((Number) sorted.get(sorted.size() / 2)).longValue();
    }

    public static boolean isRecentlyChecked(int channelId) {
        ChannelState state = states.get(channelId);
        // True only for a probe less than ten minutes old; a channel never probed counts as not
        // checked.
        return state != null && System.currentTimeMillis() - state.checkedAt < BOUNDARY_FRESH_MS;
    }

    /**
     * Probes only when the list is non-empty and the channel's boundary is at least ten minutes
     * old; otherwise the stored boundary filters the list through windowsSince.
     */
    public static List getCatchupSlice(ApiClient api, final int channelId, List windows) {
        if (!windows.isEmpty() && !isRecentlyChecked(channelId)) {
            long now = System.currentTimeMillis();
            long since = availableFrom(channelId);
            // Finds the first window starting at or after the expected archive start, or the last
            // window if none does, and probes it together with the window before it.
            Iterator iterator = windows.iterator();
            int mostRecent = 0;
            int boundaryIndex;
            while (true) {
                boolean hasNext = iterator.hasNext();
                boundaryIndex = -1;
                if (!hasNext) {
                    mostRecent = -1;
                    break;
                }
                if (((GuideWindow) iterator.next()).start >= since) {
                    break;
                }
                mostRecent++;
            }
            if (mostRecent < 0) {
                mostRecent = windows.size() - 1;
            }
            Object[] probe = new GuideWindow[2];
            probe[0] = windows.get(mostRecent);
            int previous = mostRecent - 1;
            // getOrNull gives null for index -1 when the candidate is the first window.
            probe[1] = CollectionUtils.getOrNull(previous, windows);
            ArrayList recorded = api.checkArchives(channelId, (ArrayList) CollectionHelpers.arrayToList(probe));
            // Candidate recorded and its predecessor not, or no predecessor: the boundary is the
            // candidate. Both recorded: the archive reaches further back, so indices up to the
            // predecessor are searched. Candidate missing: the range above it is searched only
            // when a later window exists and probeTimeshift succeeds on the last window; otherwise
            // boundaryIndex stays -1.
            if ((Boolean) recorded.get(0) && (mostRecent == 0 || !(Boolean) recorded.get(1))) {
                boundaryIndex = mostRecent;
            } else if ((Boolean) recorded.get(0)) {
                boundaryIndex = searchBoundary(api, channelId, windows, -1, previous);
            } else if (mostRecent != windows.size() - 1 && api.probeTimeshift(channelId, (GuideWindow) CollectionUtils.last(windows))) {
                boundaryIndex = searchBoundary(api, channelId, windows, mostRecent, windows.size() - 1);
            }
            long boundary;
            // Index -1 stores Long.MAX_VALUE (nothing recorded) and index 0 stores Long.MIN_VALUE
            // (the whole guide recorded), so availableFrom later returns these without shifting.
            if (boundaryIndex < 0) {
                boundary = Long.MAX_VALUE;
            } else if (boundaryIndex == 0) {
                boundary = Long.MIN_VALUE;
            } else {
                boundary = ((GuideWindow) windows.get(boundaryIndex)).start;
            }
            // Stored before returning so calls within the next ten minutes skip probing.
            states.put(channelId, new ChannelState(boundary, now));
            SharedPreferences preferences = prefs;
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    // Persisted as boundary and probe time separated by a pipe, under the channel
                    // number as the key.
                    SharedPreferences.Editor updated = editor.putString(String.valueOf(channelId), boundary + "|" + now);
                    if (updated != null) {
                        updated.apply();
                    }
                }
            }
            AppLog.log("I", "catchup", channelId + ": "
                    + (boundaryIndex < 0 ? "none" : windows.size() - boundaryIndex + "/" + windows.size()) + " recorded");
            if (boundaryIndex < 0) {
                return EmptyItemList.INSTANCE;
            }
            // The returned list is a view of the caller's list from the boundary onward, not a
            // copy.
            return windows.subList(boundaryIndex, windows.size());
        }
        return windowsSince(channelId, windows);
    }

    /**
     * Throws its argument as the type parameter, which the compiler infers as RuntimeException at
     * the call site, so checked exceptions pass through undeclared; the return type only lets
     * callers write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
