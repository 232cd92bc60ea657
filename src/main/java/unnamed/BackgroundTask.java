/*
 * A single Callback whose mode byte picks one of six jobs, reading owner, number and payload
 * differently for each. The jobs are a Caches.getCatchupSlice lookup, confirming a pending notice,
 * moving between login fields, a download speed test on a live stream, a track override on a
 * player, and a get_short_epg request. The constructor used fixes the mode, and call casts owner
 * and payload to the types that mode expects, so a mismatched pair fails with ClassCastException.
 * Each branch returns a result or Unit.INSTANCE, and any throwable leaves call unwrapped through
 * sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import com.pritatro.player.ui.LoginActivity;
import com.pritatro.player.ui.PlayerActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.Reference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackgroundTask implements Callback {
    /**
     * Selects the branch of call: 3 from the TextView constructor, 2 from the LoginActivity one, 4
     * from the PlaybackPlayer one, and any value through the general constructor.
     */
    public final byte mode;
    public final Object owner;
    /**
     * Meaning depends on mode: the notice id in 1, the index of the current field in 2, the stream
     * id in 3 and the default branch, the value paired with the track group in 4, and an argument
     * to Caches.getCatchupSlice in 0.
     */
    public final int number;
    public final Object payload;

    /**
     * Builds a speed-test task (mode 3) for stream number, writing live rates into the payload
     * label.
     */
    public BackgroundTask(int number, PlayerActivity owner, TextView payload) {
        this.mode = 3;
        this.number = number;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object call() {
        try {
            switch (this.mode) {
                case 0:
                    return Caches.getCatchupSlice((ApiClient) this.owner, this.number, (List) this.payload);
                case 1: {
                    Context context = (Activity) this.owner;
                    SharedPreferences prefs = (SharedPreferences) this.payload;
                    // Reset first, so it is false even when a later step throws.
                    GateManager.noticeShowing = false;
                    JSONArray pending;
                    try {
                        // A missing key reads as an empty array and unparsable JSON also falls
                        // back to empty, so a corrupt entry does not stop the confirmation.
                        pending = new JSONArray(prefs.getString("pending", "[]"));
                    } catch (Throwable e) {
                        pending = new JSONArray();
                    }
                    // Drop the confirmed notice from the pending list.
                    JSONArray remaining = new JSONArray();
                    int length = pending.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject notice = pending.getJSONObject(index);
                        // optInt yields 0 for a missing id, so such entries are kept unless number
                        // is 0.
                        if (notice.optInt("id") != this.number) {
                            remaining.put(notice);
                        }
                    }
                    Set confirmed = GateManager.confirmedIds(context);
                    // A LinkedHashSet keeps the stored order and drops a repeat, so confirming an
                    // id a second time leaves it at its first position.
                    LinkedHashSet<Object> ids = new LinkedHashSet<>(MapUtils.capacityFor(confirmed.size() + 1));
                    ids.addAll(confirmed);
                    ids.add(this.number);
                    // Only the last 50 ids in insertion order are stored, joined with commas; e.g.
                    // 50 stored ids plus a new one drops the oldest.
                    String joined = CollectionUtils.joinToString(CollectionUtils.takeLast(50, CollectionUtils.toList(ids)), ",", null, null, 62);
                    // Both keys go through one editor, and apply writes them asynchronously, so
                    // pending and confirmed are updated together.
                    prefs.edit().putString("pending", remaining.toString()).putString("confirmed", joined).apply();
                    // The device id is taken from memory, then from the app preferences, and is
                    // generated and saved only when both are empty; later calls reuse the cached
                    // value.
                    String deviceId = AppUtils.deviceId;
                    if (deviceId == null) {
                        SharedPreferences appPrefs = context.getSharedPreferences("app", 0);
                        deviceId = appPrefs.getString("device_id", null);
                        if (deviceId == null) {
                            deviceId = UUID.randomUUID().toString();
                            appPrefs.edit().putString("device_id", deviceId).apply();
                        }
                        AppUtils.deviceId = deviceId;
                    }
                    // Reports only this id, e.g. {"device_id": ..., "ids": [7]} for number 7, on a
                    // separate thread so call does not wait for the request.
                    JSONObject body = new JSONObject().put("device_id", deviceId).put("ids", new JSONArray().put(this.number));
                    new Thread(new ActionRunnable(body, (byte) 11), "nimbo-seen").start();
                    // The activity is held through a reference; the follow-up task is posted to
                    // its decor view only while the activity still exists and is not finishing.
                    Reference activityRef = GateManager.activityRef;
                    if (activityRef != null) {
                        Activity activity = (Activity) activityRef.get();
                        if (activity != null && !activity.isFinishing()) {
                            activity.getWindow().getDecorView().post(new ActivityTask(activity, (byte) 1));
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    List fields = (List) this.payload;
                    LoginActivity activity = (LoginActivity) this.owner;
                    // number is the index of the field that fired; e.g. with three fields, 2
                    // submits the login and 0 moves focus to field 1.
                    if (this.number == fields.size() - 1) {
                        activity.attemptLogin();
                    } else {
                        activity.focusField((EditText) fields.get(this.number + 1));
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    PlayerActivity activity = (PlayerActivity) this.owner;
                    TextView label = (TextView) this.payload;
                    ApiClient client = LiveState.client;
                    // Without a client the task goes through Errors.fail and yields null if that
                    // call returns.
                    if (client == null) {
                        Errors.fail("not signed in");
                        return null;
                    }
                    // start is taken before the request, so connectTime covers connecting and
                    // receiving the status.
                    long start = SystemClock.elapsedRealtime();
                    HttpURLConnection connection = ActivityThemeHelper.openConnection(client.liveStreamUrl("m3u8", this.number));
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    long connectTime;
                    String playlist;
                    URL baseUrl;
                    try {
                        int responseCode = connection.getResponseCode();
                        connectTime = SystemClock.elapsedRealtime() - start;
                        // Kept to resolve relative segment lines against the playlist location.
                        baseUrl = connection.getURL();
                        InputStream inputStream = connection.getInputStream();
                        playlist = AppUtils.readText(new BufferedReader(new InputStreamReader(inputStream, TextEncodings.DEFAULT), 8192));
                        boolean valid = false;
                        // Valid means status 200 and a body whose first non-whitespace text starts
                        // with #EXTM3U; anything else raises "offline".
                        if (responseCode == 200) {
                            int first = 0;
                            while (first < playlist.length() && ActivityThemeHelper.isWhitespace(playlist.charAt(first))) {
                                first++;
                            }
                            valid = StringOps.startsWith(playlist.substring(first), "#EXTM3U", false);
                        }
                        if (!valid) {
                            throw new IllegalStateException("offline");
                        }
                    } finally {
                        // Runs both on success and when "offline" is thrown.
                        connection.disconnect();
                    }
                    // Segment lines are the non-empty lines that are not tags.
                    ArrayList<URL> segments = new ArrayList<>();
                    for (String line : (Iterable<String>) StringUtils.lines(playlist)) {
                        String trimmed = StringUtils.trim(line).toString();
                        if (trimmed.length() > 0 && !StringOps.startsWith(trimmed, "#", false)) {
                            // Relative lines resolve against baseUrl, e.g. seg1.ts beside a
                            // playlist at /live/42.m3u8 becomes /live/seg1.ts.
                            segments.add(new URL(baseUrl, trimmed));
                        }
                    }
                    if (segments.isEmpty()) {
                        Errors.fail("no segments");
                        return null;
                    }
                    // The 10 s test budget counts from here, after the playlist fetch.
                    long testStart = SystemClock.elapsedRealtime();
                    byte[] buffer = new byte[65536];
                    // -1 means no segment has answered yet; only the first segment's response time
                    // is kept.
                    long firstLatency = -1L;
                    long lastUpdate = testStart;
                    long totalBytes = 0L;
                    // readMillis sums only time spent in the read loops, so connection setup
                    // between segments does not lower the rate.
                    long readMillis = 0L;
                    for (URL segment : segments) {
                        HttpURLConnection segmentConnection = (HttpURLConnection) segment.openConnection();
                        boolean stopped = false;
                        try {
                            segmentConnection.setConnectTimeout(10000);
                            segmentConnection.setReadTimeout(10000);
                            segmentConnection.setRequestProperty("User-Agent", "TVPlayer/0.1 (Linux; Android)");
                            long requestStart = SystemClock.elapsedRealtime();
                            segmentConnection.getResponseCode();
                            if (firstLatency < 0L) {
                                firstLatency = SystemClock.elapsedRealtime() - requestStart;
                            }
                            try (InputStream inputStream = segmentConnection.getInputStream()) {
                                long readStart = SystemClock.elapsedRealtime();
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    totalBytes += read;
                                    long now = SystemClock.elapsedRealtime();
                                    readMillis += now - readStart;
                                    // Report the running rate in Mbit/s at most every 250 ms.
                                    if (now - lastUpdate > 250L) {
                                        // bytes times 8 divided by milliseconds gives kbit/s, and
                                        // dividing by 1000 gives Mbit/s; e.g. 1,250,000 bytes in
                                        // 1000 ms gives 10.0.
                                        double rate = readMillis <= 0L ? 0.0 : totalBytes * 8.0 / readMillis / 1000.0;
                                        MainThread.handler.post(new SpeedLabelUpdate(label, rate));
                                        lastUpdate = now;
                                    }
                                    // Checked only after a read returns data; cancelling or
                                    // passing 10 s ends this segment and, through stopped, all
                                    // later ones.
                                    if (activity.speedCancelled || now - testStart > 10000L) {
                                        stopped = true;
                                        break;
                                    }
                                    // Moving readStart forward makes each interval count exactly
                                    // once.
                                    readStart = now;
                                }
                            }
                        } finally {
                            segmentConnection.disconnect();
                        }
                        if (stopped) {
                            break;
                        }
                    }
                    // The final rate uses the same formula and is posted even after a cancel, so
                    // the label keeps the last value.
                    double mbps = readMillis > 0L ? totalBytes * 8.0 / readMillis / 1000.0 : 0.0;
                    MainThread.handler.post(new SpeedLabelUpdate(label, mbps));
                    long latency = firstLatency >= 0L ? firstLatency : connectTime;
                    // requireNonNull throws if the playlist URL has no host.
                    return new SpeedResult(mbps, latency, Objects.requireNonNull(baseUrl.getHost()));
                }
                case 4: {
                    PlaybackPlayer player = (PlaybackPlayer) this.owner;
                    TrackGroupState trackGroupState = (TrackGroupState) this.payload;
                    // Starts from the player's current parameters so its other settings carry
                    // over, then adds an override pairing the state's track group with number.
                    TrackParametersBuilder builder = new TrackParametersBuilder(player.getTrackParameters());
                    builder.addOverride(new TrackOverride(trackGroupState.trackGroup, this.number));
                    player.setTrackParameters(new TrackParameters(builder));
                    return Unit.INSTANCE;
                }
                default:
                    // E.g. number 42 sends action=get_short_epg&stream_id=42, and the payload
                    // Mapper handles the response.
                    return ((ApiClient) this.owner).fetchWith("action=get_short_epg&stream_id=" + this.number, (Mapper) this.payload);
            }
        } catch (Throwable e) {
            // Rethrows the original throwable unchanged; the throw keyword only satisfies the
            // compiler, since sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }

    /**
     * General constructor; the only way to build modes 0, 1 and the default branch.
     */
    public BackgroundTask(byte mode, int number, Object owner, Object payload) {
        this.mode = mode;
        this.owner = owner;
        this.number = number;
        this.payload = payload;
    }

    /**
     * Mode 2: payload is the ordered list of EditText fields, and number is the index of the field
     * whose action fired.
     */
    public BackgroundTask(int number, List payload, LoginActivity owner) {
        this.mode = 2;
        this.number = number;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Mode 4: number is paired with payload's track group in the override.
     */
    public BackgroundTask(PlaybackPlayer owner, TrackGroupState payload, int number) {
        this.mode = 4;
        this.owner = owner;
        this.payload = payload;
        this.number = number;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so whatever was caught propagates as is, checked or
        // not.
        throw (T) thrown;
    }
}
