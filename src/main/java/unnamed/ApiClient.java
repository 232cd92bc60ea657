/*
 * Wraps one server account: builds authenticated API, live and timeshift URLs from the stored
 * credentials and runs requests against them. fetchWith, fetchJson and downloadPlaylist all open
 * their connection through connect, which paces each hop via the shared Throttle, follows
 * redirects and retries busy replies. They then check the body with requireJson before
 * stream-parsing it through a Mapper, parsing it whole or copying it to a file. I/O failures
 * become ApiException through toApiException and are rethrown unchecked with sneakyThrow. getEpg
 * and checkArchives supply catch-up data, probing each programme's archive in parallel on
 * EXECUTOR, and verifyAccount also sets LiveState.allowed.
 */
package unnamed;

import android.os.SystemClock;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiClient {

    /** Server credentials the client talks to. */
    public final Account credentials;

    /** Shared worker pool for parallel per-archive availability probing. */
    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    public ApiClient(Account credentials) {
        this.credentials = credentials;
    }

    /** An account's status and subscription details. */
    public final AccountInfo getAccountInfo() {
        // Empty params request the bare account endpoint; the reader walks the root object,
        // descends only into "user_info", and leaves "Unknown" for any field that is absent or
        // null.
        return (AccountInfo) fetchWith("", input -> {
            JsonReader reader = (JsonReader) input;
            try {
                String status = "Unknown", expires = "Unknown";
                reader.beginObject();
                while (reader.hasNext()) {
                    if ("user_info".equals(reader.nextName())) {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String key = reader.nextName();
                            // A JSON null must be consumed with nextNull, because nextString would
                            // throw on it; the default value then stays in place.
                            if (reader.peek() == JsonToken.NULL) reader.nextNull();
                            else if ("status".equals(key)) status = reader.nextString();
                            else if ("exp_date".equals(key)) expires = formatExpiry(reader.nextString());
                            else reader.skipValue();
                        }
                        reader.endObject();
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                return new AccountInfo(status, expires);
            } catch (IOException e) {
                // The lambda can't declare IOException, so it leaves unchecked; fetchWith's catch
                // for IOException still sees it and turns it into an ApiException.
                throw sneakyThrow(e);
            }
        });
    }

    /** Format the API expiry (epoch seconds or a date string) as dd/MM/yyyy. */
    static String formatExpiry(String raw) {
        String trimmed = raw.trim();
        // A blank value or the literal text "null" counts as no expiry.
        if (trimmed.isEmpty() || trimmed.equals("null")) return "Unknown";
        // A purely numeric value is read as Unix seconds, multiplied by 1000 to milliseconds and
        // formatted in the device's default time zone.
        Long epoch = LongParser.parse(trimmed);
        if (epoch != null) {
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            return df.format(new Date(epoch * 1000));
        }
        // Patterns are tried in order and the first strict match wins, so a slash date whose first
        // two parts are both 12 or less is read month-first via "MM/dd/yyyy" before "dd/MM/yyyy"
        // is reached.
        String[] input = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "MM/dd/yyyy",
                "dd/MM/yyyy", "yyyy/MM/dd", "yyyyMMdd"};
        for (String p : input) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(p, Locale.US);
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them over, so the next pattern gets its turn.
                sdf.setLenient(false);
                return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(sdf.parse(trimmed));
            } catch (ParseException ignored) {}
        }
        // A value no pattern accepts is shown as sent, only trimmed.
        return trimmed;
    }

    /**
     * Only username and password are form-encoded; params is appended verbatim after '&', so it
     * must already be valid query text, and an empty params adds nothing.
     */
    public final String buildApiUrl(String params)
            throws UnsupportedEncodingException {
        String enc = "UTF-8";
        String url = credentials.baseUrl + "/player_api.php?username="
                + URLEncoder.encode(credentials.username, enc)
                + "&password=" + URLEncoder.encode(credentials.password, enc);
        return params.isEmpty() ? url : url + "&" + params;
    }

    /**
     * Open a GET paced through {@link Throttle}, following up to five redirects by hand and
     * backing off up to three times on 429/502/503/504, honouring {@code Retry-After}.
     */
    public static HttpURLConnection connect(String url)
            throws MalformedURLException, ApiException {
        // Redirects and busy retries have separate budgets, so a redirected request can still be
        // retried three times.
        int redirects = 0;
        int retries = 0;
        while (true) {
            // Every attempt, whether a redirect hop or a retry, waits for a throttle slot first.
            Throttle.instance.acquire();
            HttpURLConnection conn = ActivityThemeHelper.openConnection(url);
            // getResponseCode is where HttpURLConnection actually sends the request, so the
            // recorded duration covers the round trip up to the status line.
            long start = SystemClock.elapsedRealtime();
            int code;
            try {
                code = conn.getResponseCode();
            } catch (IOException e) {
                conn.disconnect();
                throw toApiException(e);
            }
            // Report the response time to the throttle.
            Throttle.instance.recordDuration(SystemClock.elapsedRealtime() - start);
            // Follow redirects by hand, so each hop goes through the throttle too.
            String location = conn.getHeaderField("Location");
            // The post-increment lets five hops through; a sixth redirect, or a 3xx without
            // Location, falls through and ends as a SERVER error.
            if (code >= 301 && code <= 308 && location != null && redirects++ < 5) {
                conn.disconnect();
                // Location is resolved against the current URL, so relative redirects work.
                url = new URL(new URL(url), location).toString();
                continue;
            }
            boolean busy = code == 503 || code == 429 || code == 502 || code == 504;
            if (busy && retries < 3) {
                String retry = conn.getHeaderField("Retry-After");
                Long parsed = retry == null ? null : LongParser.parse(StringUtils.trim(retry).toString());
                // Retry-After is taken as seconds when parsing yields a number: 2 waits 2000 ms,
                // 30 is clamped to 6000, 0 to 500. Without one, back-off is linear at 1500, 3000
                // and 4500 ms, and a fourth busy reply ends as SERVER.
                long wait = parsed != null
                        ? MathUtils.clamp(parsed * 1000L, 500L, 6000L)
                        : 1500L * (retries + 1);
                conn.disconnect();
                retries++;
                AppLog.log("W", "api", "server busy (HTTP " + code + "), retrying in " + wait + " ms");
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException ie) {
                    throw new ApiException(ErrorKind.NETWORK, "interrupted");
                }
                continue;
            }
            // Only a 200 returns, and the caller then owns the open connection and must disconnect
            // it.
            if (code == HttpURLConnection.HTTP_OK) return conn;
            conn.disconnect();
            // A 404 is grouped with 401 and 403, so it is reported as bad credentials.
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED
                    || code == HttpURLConnection.HTTP_FORBIDDEN
                    || code == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new ApiException(ErrorKind.BAD_CREDENTIALS, "HTTP " + code);
            }
            throw new ApiException(ErrorKind.SERVER, "HTTP " + code);
        }
    }

    /**
     * Refuse to parse a response that isn't JSON: after leading whitespace and a UTF-8
     * byte-order mark, the body must start with '{' or '['.
     */
    public static void requireJson(BufferedInputStream in) throws IOException, ApiException {
        // Marking 256 bytes lets reset rewind after the peek, so the parser still sees the whole
        // body.
        in.mark(256);
        int c, read = 0;
        // Whitespace and the byte-order-mark bytes are skipped; the loop stops at the first other
        // byte, at end of stream (-1) or after 256 reads, so an empty body or 256 bytes of padding
        // fail the check too.
        do {
            c = in.read();
            read++;
        } while (c != -1 && read < 256 && (c == ' ' || c == '\n' || c == '\r' || c == '\t'
                || c == 0xEF || c == 0xBB || c == 0xBF));
        in.reset();
        if (c != '{' && c != '[') {
            throw new ApiException(ErrorKind.BAD_CREDENTIALS, "not json");
        }
    }

    /** Classify an I/O failure: a TLS problem is {@link ErrorKind#CERTIFICATE}, else {@link ErrorKind#NETWORK}. */
    public static ApiException toApiException(IOException e) {
        Throwable t = e;
        // Up to eight levels of the cause chain are searched for a TLS failure; the message always
        // comes from the outer exception, or "io" when it has none.
        for (int depth = 0; t != null && depth < 8; t = t.getCause(), depth++) {
            if (t instanceof SSLException || t instanceof CertificateException) {
                return new ApiException(ErrorKind.CERTIFICATE, e.getMessage() != null ? e.getMessage() : "io");
            }
        }
        return new ApiException(ErrorKind.NETWORK, e.getMessage() != null ? e.getMessage() : "io");
    }

    /** One Xtream call, response stream-parsed via {@code mapper}. */
    public final Object fetchWith(String params, Mapper mapper) {
        // The connection is disconnected in finally whether the mapper returns or throws; the
        // outer catch rethrows every failure unchecked with its original type.
        try {
            HttpURLConnection conn = connect(buildApiUrl(params));
            try {
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                requireJson(in);
                // Closing the reader here happens before the finally block disconnects.
                try (JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"))) {
                    return mapper.apply2(reader);
                }
            } catch (IOException e) {
                throw toApiException(e);
            } finally {
                conn.disconnect();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Stream one server response straight to {@code dest} without parsing it, writing through a
     * temp file that is then renamed into place.
     */
    public final void downloadPlaylist(File dest, String params)
            throws UnsupportedEncodingException, MalformedURLException, ApiException {
        HttpURLConnection conn = connect(buildApiUrl(params));
        try {
            BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
            requireJson(in);
            // Thread id plus nanoTime keeps concurrent downloads to the same dest from sharing a
            // temp file; dest is replaced only by the rename after the copy completes.
            File tmp = new File(dest.getPath() + "." + Thread.currentThread().getId()
                    + "." + System.nanoTime() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                ActivityThemeHelper.copy(in, out, 64 * 1024);
            }
            // If the rename fails, the temp file is deleted and the failure is reported as a
            // SERVER error.
            if (!tmp.renameTo(dest)) {
                tmp.delete();
                throw new ApiException(ErrorKind.SERVER, "cache write failed");
            }
        } catch (IOException e) {
            throw toApiException(e);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Whether a catch-up programme is actually archived on the server: its timeshift playlist
     * must answer 200 and contain at least one segment.
     */
    public final boolean probeTimeshift(int streamId, GuideWindow programme) {
        // Opened directly rather than through connect: one attempt with no retries, throttled and
        // timed by hand. It asks for a one-minute window, and any non-200 or IOException counts as
        // not archived.
        HttpURLConnection conn = null;
        try {
            Throttle.instance.acquire();
            conn = ActivityThemeHelper.openConnection(buildTimeshiftUrl(streamId, programme, 1L));
            // Short timeouts for a quick probe.
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            long start = SystemClock.elapsedRealtime();
            int code = conn.getResponseCode();
            Throttle.instance.recordDuration(SystemClock.elapsedRealtime() - start);
            if (code != HttpURLConnection.HTTP_OK) return false;
            byte[] head;
            try (InputStream in = conn.getInputStream()) {
                head = ActivityThemeHelper.readAllBytes(in);
            }
            String body = new String(head, StandardCharsets.UTF_8);
            // The whole body is read and the programme counts as archived only if it holds an
            // "#EXTINF" segment tag.
            return StringUtils.contains(body, "#EXTINF");
        } catch (IOException e) {
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /** Live-stream URL for a channel in the given container format. */
    public final String liveStreamUrl(String container, int streamId) {
        return credentials.baseUrl + "/live/"
                + ActivityThemeHelper.encode(credentials.username) + "/"
                + ActivityThemeHelper.encode(credentials.password) + "/" + streamId
                + "." + container;
    }

    /** Build the URL of the timeshift playlist that serves a catch-up programme. */
    public static String timeshiftUrlFor(ApiClient api, int streamId, GuideWindow programme) {
        // Length is truncated to whole minutes, so 90 min 30 s gives 90 and anything under a
        // minute is raised to 1.
        long lengthMinutes = (programme.endMs - programme.startMs) / 60000L;
        lengthMinutes = Math.max(1, lengthMinutes);
        return api.buildTimeshiftUrl(streamId, programme, lengthMinutes);
    }

    /** Build the timeshift playlist URL: {@code /timeshift/user/pass/min/yyyy-MM-dd:HH-mm/streamId.m3u8}. */
    public final String buildTimeshiftUrl(int streamId, GuideWindow programme, long lengthMinutes) {
        // startText begins "yyyy-MM-dd HH:mm"; the API wants "yyyy-MM-dd:HH-mm".
        String date = programme.startText.substring(0, 10);
        // Characters 11–15 hold HH:mm, so "20:30" becomes "20-30"; startText must be at least 16
        // characters, which getEpg guarantees.
        String time = programme.startText.substring(11, 16).replace(':', '-');
        return credentials.baseUrl + "/timeshift/"
                + ActivityThemeHelper.encode(credentials.username) + "/"
                + ActivityThemeHelper.encode(credentials.password) + "/" + lengthMinutes + "/"
                + (date + ":" + time) + "/" + streamId + ".m3u8";
    }

    /** Probe timeshift availability for many programmes at once, fanned out over the pool. */
    public final ArrayList<Boolean> checkArchives(int streamId, ArrayList<GuideWindow> programmes) {
        try {
            // The throttle's override flag is thread-local, so carry it over to the pool's threads.
            boolean capOverride = Boolean.TRUE.equals(Throttle.flagOverride.get());
            // Every task is submitted before any result is awaited, so up to four probes run
            // together; results are gathered in submission order, so index i answers programme i.
            ArrayList<Future<Boolean>> futures = new ArrayList<Future<Boolean>>(
                    CollectionLimitsKt.collectionSizeOrDefault((Iterable<?>) programmes));
            for (GuideWindow programme : programmes) {
                final GuideWindow p = programme;
                futures.add(EXECUTOR.submit((Callable<Boolean>) () -> {
                    // Pool threads are reused, so each task overwrites whatever override value the
                    // previous task left on its thread.
                    Throttle.flagOverride.set(capOverride);
                    // An empty slot (no earlier programme) is not probed.
                    return p != null && probeTimeshift(streamId, p);
                }));
            }
            ArrayList<Boolean> results = new ArrayList<Boolean>(
                    CollectionLimitsKt.collectionSizeOrDefault((Iterable<?>) futures));
            for (Future<Boolean> future : futures) {
                // get blocks until that probe finishes; a failure inside a task surfaces here and
                // is rethrown unchecked.
                results.add(future.get());
            }
            return results;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** The programmes for one channel, in time order, with overlapping ones dropped. */
    public final List getEpg(int streamId) {
        JSONObject root = fetchJson("action=get_simple_data_table&stream_id=" + streamId);
        JSONArray listings = root.optJSONArray("epg_listings");
        // A response without "epg_listings" yields the shared empty list.
        if (listings == null) return Lists.EMPTY;
        ArrayList<GuideWindow> programmes = new ArrayList<GuideWindow>();
        for (int i = 0, n = listings.length(); i < n; i++) {
            JSONObject epg = listings.optJSONObject(i);
            if (epg == null) continue;
            // Timestamps are Unix seconds; an entry with either one missing or unparseable is
            // skipped.
            Long startSeconds = LongParser.parse(epg.optString("start_timestamp"));
            Long stopSeconds = LongParser.parse(epg.optString("stop_timestamp"));
            if (startSeconds == null || stopSeconds == null) continue;
            long start = startSeconds * 1000;
            long stop = stopSeconds * 1000;
            boolean catchup = "1".equals(epg.optString("has_archive"));
            // Besides the server's flag, a programme counts as playing when start ≤ now < stop by
            // the device clock.
            boolean playing = "1".equals(epg.optString("now_playing"))
                    || (start <= System.currentTimeMillis() && System.currentTimeMillis() < stop);
            // Future programmes are always kept; past ones survive only with an archive or while
            // playing.
            if (!catchup && !playing && start <= System.currentTimeMillis()) continue; // nothing to watch at this time
            String rawStart = epg.optString("start");
            String startText = rawStart.length() >= 16 ? rawStart : null;
            if (startText == null) continue; // can't build a timeshift URL without it
            String title = StringUtils.trim(ActivityThemeHelper.sanitize(epg.optString("title"))).toString();
            String desc = StringUtils.trim(ActivityThemeHelper.sanitize(epg.optString("description"))).toString();
            programmes.add(new GuideWindow(start, stop, title, desc, startText));
        }
        // Ordered by start, ties broken by end, so the overlap pass below sees the earliest-ending
        // entry first.
        programmes.sort(UiUtils.compareBy(
                p -> ((GuideWindow) p).startMs,
                p -> ((GuideWindow) p).endMs));

        // Drop entries that overlap the one before.
        ArrayList<GuideWindow> clean = new ArrayList<GuideWindow>();
        for (GuideWindow p : programmes) {
            // An entry is kept only if it starts at or after the end of the last kept one: after
            // 10:00–11:00, 10:30–11:30 is dropped and 11:00–12:00 kept.
            if (clean.isEmpty() || p.startMs >= CollectionUtils.last(clean).endMs) clean.add(p);
        }
        return clean;
    }

    /** A full Xtream call, response parsed straight into an object tree. */
    public final JSONObject fetchJson(String params) {
        try {
            HttpURLConnection conn = connect(buildApiUrl(params));
            try {
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                requireJson(in);
                // Unlike fetchWith, the whole body is read into memory before parsing.
                return new JSONObject(new String(ActivityThemeHelper.readAllBytes(in), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw toApiException(e);
            } finally {
                conn.disconnect();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Verify credentials against the server (accept "Active" case-insensitively). */
    public final AccountInfo verifyAccount() {
        try {
            AccountInfo info = (AccountInfo) fetchWith("", new ConfigMapper((byte) 16));
            // LiveState.allowed is updated before the status check, so an inactive account leaves
            // it false when the exception is thrown.
            LiveState.allowed = info.status.equalsIgnoreCase("Active");
            if (!info.status.equalsIgnoreCase("Active")) {
                throw new ApiException(ErrorKind.ACCOUNT_INACTIVE, info.status);
            }
            return info;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
