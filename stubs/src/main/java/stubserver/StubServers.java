/*
 * Replacement servers for the start command and the tests: small working stand-ins, on this machine's
 * loopback, for the Xtream-style panel (accounts, live/film/series catalogue, EPG, stream files) and for
 * the fixed hosts the app names (the vendor's legal documents and app config, the update release and APK,
 * the iptv-org lists). Everything is answered from the data files in stubs/data. The fixed host names stay
 * as the app writes them: the JVM maps them to 127.0.0.1 (-Djdk.net.hosts.file) and trusts this server's
 * certificate (-Djavax.net.ssl.trustStore); both files are made by the build under target/stub.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServers {

    /** Where the data files are: stubs/data, or -Dstub.data=DIR. */
    public static final File DATA = new File(System.getProperty("stub.data", "stubs/data"));

    private static StubServers running;

    public final HttpServer panel;
    public final HttpsServer vendor;
    /** Base URL of the panel, typed into the login form: http://localhost:PORT */
    public final String panelUrl;

    private StubServers(HttpServer panel, HttpsServer vendor) {
        this.panel = panel;
        this.vendor = vendor;
        this.panelUrl = "http://localhost:" + panel.getAddress().getPort();
    }

    /** Starts the servers once per JVM and returns them. */
    public static synchronized StubServers start() throws Exception {
        if (running != null) return running;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer panel = HttpServer.create(new InetSocketAddress(loopback,
                Integer.getInteger("stub.panel.port", 0)), 0);
        panel.createContext("/", StubServers::panel);
        // One thread per exchange: a player that stops reading a stream file must not hold up the rest.
        panel.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        panel.start();
        HttpsServer vendor = null;
        try {
            vendor = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(
                    System.getProperty("stub.ip", "127.0.0.1")), Integer.getInteger("stub.https.port", 443)), 0);
            vendor.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
            vendor.createContext("/", StubServers::vendor);
            vendor.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
            vendor.start();
        } catch (BindException e) {
            // Another class loader of this JVM (a second test sandbox) already serves the fixed hosts.
        }
        running = new StubServers(panel, vendor);
        return running;
    }

    private static SSLContext serverContext() throws Exception {
        String path = System.getProperty("stub.keystore", "target/stub/server.p12");
        char[] pass = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(path)) {
            store.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pass);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        // Sets up the JDK's TLS tables now: once Robolectric puts Conscrypt first among the security
        // providers, their first set-up fails and every handshake of this server is reset.
        context.createSSLEngine();
        return context;
    }

    // ---------------------------------------------------------------- panel

    private static void panel(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex);
            JSONObject data = json("panel.json");
            if (path.equals("/player_api.php")) {
                JSONObject account = account(data, q.get("username"), q.get("password"));
                if (account == null) {
                    send(ex, 401, "application/json", "{\"user_info\":{\"auth\":0}}");
                    return;
                }
                String base = "http://localhost:" + ex.getLocalAddress().getPort();
                send(ex, 200, "application/json", api(ex, data, account, q).replace("{panel}", base));
            } else if (path.equals("/xmltv.php")) {
                if (account(data, q.get("username"), q.get("password")) == null) {
                    send(ex, 401, "text/plain", "");
                    return;
                }
                send(ex, 200, "application/xml", xmltv(data));
            } else if (path.startsWith("/logos/") || path.startsWith("/posters/")) {
                sendFile(ex, new File(DATA, "image.png"), "image/png");
            } else if (path.matches("/(live|movie|series|timeshift)/.*")) {
                String[] parts = path.split("/");
                if (parts.length < 5 || account(data, parts[2], parts[3]) == null) {
                    send(ex, 403, "text/plain", "");
                } else if (parts[1].equals("live") && offline(data, parts[4])) {
                    send(ex, 404, "text/plain", "");
                } else if (path.endsWith(".m3u8")) {
                    // The segment's path as the client sent it: its escapes (a password's %23) stay.
                    String raw = ex.getRequestURI().getRawPath();
                    String segment = raw.substring(0, raw.length() - 5) + ".ts";
                    // A film lasts as long as its info's duration_secs says; anything else is one segment.
                    JSONObject film = parts[1].equals("movie")
                            ? data.getJSONObject("vod_info").optJSONObject(parts[4].replace(".m3u8", "")) : null;
                    int segments = film == null ? 1 : Math.max(1, film.getJSONObject("info").optInt("duration_secs") / 4);
                    // A live channel never ends: a window of three segments that moves on with the clock.
                    boolean live = parts[1].equals("live");
                    // Unlike a real live HLS playlist, which names a new segment file for each
                    // entry, this one lists the same .ts path every time. A live channel gets
                    // three entries whose media sequence is the clock divided by 4 s, so the
                    // window moves on every 4 s but always points at one file. A film gets
                    // duration_secs / 4 entries of that file (3600 s gives 900) and closes with
                    // EXT-X-ENDLIST.
                    StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n"
                            + "#EXT-X-MEDIA-SEQUENCE:" + (live ? System.currentTimeMillis() / 4000 : 0) + "\n");
                    for (int i = 0; i < (live ? 3 : segments); i++) list.append("#EXTINF:4.0,\n").append(segment).append("\n");
                    send(ex, 200, "application/x-mpegURL", live ? list.toString() : list.append("#EXT-X-ENDLIST\n").toString());
                } else {
                    stream(ex);
                }
            } else {
                send(ex, 404, "text/plain", "");
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static JSONObject account(JSONObject data, String user, String pass) throws JSONException {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject a = accounts.getJSONObject(i);
            if (a.getString("username").equals(user) && a.getString("password").equals(pass)) return a;
        }
        return null;
    }

    private static String api(HttpExchange ex, JSONObject data, JSONObject account, Map<String, String> q)
            throws JSONException {
        String action = q.getOrDefault("action", "");
        String category = q.get("category_id");
        switch (action) {
            case "":
                return login(ex, account).toString();
            case "get_live_categories":
                return data.getJSONArray("live_categories").toString();
            case "get_vod_categories":
                return data.getJSONArray("vod_categories").toString();
            case "get_series_categories":
                return data.getJSONArray("series_categories").toString();
            case "get_live_streams":
                return filter(data.getJSONArray("live_streams"), "category_id", category).toString();
            case "get_vod_streams":
                return filter(data.getJSONArray("vod_streams"), "category_id", category).toString();
            case "get_series":
                return filter(data.getJSONArray("series"), "category_id", category).toString();
            case "get_vod_info":
                return info(data.getJSONObject("vod_info"), q.get("vod_id"));
            case "get_series_info":
                return info(data.getJSONObject("series_info"), q.get("series_id"));
            case "get_short_epg":
            case "get_simple_data_table":
                return new JSONObject().put("epg_listings",
                        listings(data, q.getOrDefault("stream_id", ""), action.equals("get_simple_data_table"))).toString();
            default:
                return "[]";
        }
    }

    /** The answer to a sign-in: the account's user_info and the server_info. */
    private static JSONObject login(HttpExchange ex, JSONObject account) throws JSONException {
        JSONObject user = new JSONObject(account.toString());
        user.put("auth", 1);
        user.put("active_cons", user.optString("active_cons", "0"));
        user.put("allowed_output_formats", new JSONArray().put("m3u8").put("ts"));
        JSONObject server = new JSONObject();
        server.put("url", "localhost");
        server.put("port", String.valueOf(ex.getLocalAddress().getPort()));
        // Whatever the request, https_port, protocol and timezone are always these same values;
        // only the port follows the connection that was used.
        server.put("https_port", "443");
        server.put("server_protocol", "http");
        server.put("timezone", "UTC");
        server.put("timestamp_now", System.currentTimeMillis() / 1000);
        return new JSONObject().put("user_info", user).put("server_info", server);
    }

    /** A film's or series' details; an unknown id gets the empty "info" list such panels send. */
    private static String info(JSONObject all, String id) throws JSONException {
        JSONObject found = id == null ? null : all.optJSONObject(id);
        return found != null ? found.toString() : new JSONObject().put("info", new JSONArray()).toString();
    }

    private static JSONArray filter(JSONArray items, String key, String value) throws JSONException {
        if (value == null || value.isEmpty()) return items;
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (value.equals(items.getJSONObject(i).optString(key))) out.put(items.get(i));
        }
        return out;
    }

    /**
     * A channel's programmes: the titles of its "epg" list in panel.json, half an hour each, laid
     * from six hours ago on so that the guide always has a past, a current and a next one.
     */
    private static JSONArray listings(JSONObject data, String streamId, boolean table) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject channel = channel(data, streamId);
        if (channel == null) return out;
        JSONArray titles = channel.optJSONArray("epg");
        if (titles == null) return out;
        long now = System.currentTimeMillis() / 1000;
        // The schedule is made up, unlike a real guide. The programmes start at the half hour
        // before now, minus six hours, and run for twelve hours in half-hour slots, with titles
        // repeating through the channel's epg list. For example, at 10:17 UTC the first slot
        // starts at 04:00 and the last ends at 16:00.
        long first = now - now % 1800 - 6 * 3600;
        SimpleDateFormat format = utc("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < 24; i++) {
            long start = first + i * 1800L, stop = start + 1800;
            JSONObject p = new JSONObject();
            p.put("id", String.valueOf(i));
            p.put("epg_id", channel.optString("epg_channel_id"));
            p.put("title", titles.getString(i % titles.length()));
            p.put("description", titles.getString(i % titles.length()));
            p.put("start", format.format(new Date(start * 1000)));
            p.put("end", format.format(new Date(stop * 1000)));
            p.put("start_timestamp", String.valueOf(start));
            p.put("stop_timestamp", String.valueOf(stop));
            p.put("channel_id", channel.optString("epg_channel_id"));
            if (table) {
                p.put("now_playing", start <= now && now < stop ? 1 : 0);
                p.put("has_archive", stop <= now && channel.optInt("tv_archive") == 1 ? 1 : 0);
            }
            out.put(p);
        }
        return out;
    }

    private static JSONObject channel(JSONObject data, String streamId) throws JSONException {
        JSONArray streams = data.getJSONArray("live_streams");
        for (int i = 0; i < streams.length(); i++) {
            JSONObject s = streams.getJSONObject(i);
            if (s.optString("stream_id").equals(streamId)) return s;
        }
        return null;
    }

    /** Whether a live channel's stream file (ID.ext) is marked "offline" in panel.json. */
    private static boolean offline(JSONObject data, String file) throws JSONException {
        JSONObject channel = channel(data, file.replaceAll("\\..*$", ""));
        return channel != null && channel.optBoolean("offline");
    }

    private static String xmltv(JSONObject data) throws JSONException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
        SimpleDateFormat format = utc("yyyyMMddHHmmss Z");
        JSONArray streams = data.getJSONArray("live_streams");
        for (int i = 0; i < streams.length(); i++) {
            JSONObject channel = streams.getJSONObject(i);
            JSONArray programmes = listings(data, channel.optString("stream_id"), false);
            for (int j = 0; j < programmes.length(); j++) {
                JSONObject p = programmes.getJSONObject(j);
                long start = p.getLong("start_timestamp") * 1000, stop = p.getLong("stop_timestamp") * 1000;
                xml.append("<programme start=\"").append(format.format(new Date(start)))
                        .append("\" stop=\"").append(format.format(new Date(stop)))
                        .append("\" channel=\"").append(escape(channel.optString("epg_channel_id"))).append("\">")
                        .append("<title>").append(escape(p.getString("title"))).append("</title>")
                        .append("<desc>").append(escape(p.getString("description"))).append("</desc>")
                        .append("</programme>\n");
            }
        }
        return xml.append("</tv>\n").toString();
    }

    /**
     * A stream file: 2 MiB of MPEG-TS, enough for the players and the speed test. It opens with the
     * program tables (PAT, PMT) and a video sequence header built from stream.json (the video type
     * and size, the audio and subtitle languages), then null packets.
     */
    private static void stream(HttpExchange ex) throws IOException {
        byte[] head;
        try {
            head = programTables(json("stream.json"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] packet = new byte[188];
        packet[0] = 0x47;
        packet[1] = 0x1f;
        packet[2] = (byte) 0xff;
        packet[3] = 0x10;
        // The stream file has a fixed size and carries no audio or picture data, unlike a real
        // stream. After the three header packets (564 bytes) come null packets: 2097152 / 188 =
        // 11155 packets in all, minus 3, gives 11152 filler packets and 2097140 bytes in total.
        int packets = 2 * 1024 * 1024 / 188 - head.length / 188;
        ex.getResponseHeaders().set("Content-Type", "video/mp2t");
        ex.sendResponseHeaders(200, head.length + (long) packets * 188);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(head);
            for (int i = 0; i < packets; i++) out.write(packet);
        }
    }

    /** PAT, PMT (video on PID 0x100, then audio and DVB subtitles) and a PES with the sequence header. */
    private static byte[] programTables(JSONObject s) throws JSONException {
        byte[] pat = {0, 1, (byte) 0xc1, 0, 0, 0, 1, (byte) 0xf0, 0};
        java.io.ByteArrayOutputStream pmt = new java.io.ByteArrayOutputStream();
        pmt.writeBytes(new byte[]{0, 1, (byte) 0xc1, 0, 0, (byte) 0xe1, 0, (byte) 0xf0, 0});
        int pid = 0x100;
        pmt.writeBytes(new byte[]{(byte) s.getInt("video_type"), (byte) 0xe1, (byte) pid++, (byte) 0xf0, 0});
        JSONArray audio = s.getJSONArray("audio"), subtitles = s.getJSONArray("subtitles");
        for (int i = 0; i < audio.length(); i++) {
            pmt.writeBytes(new byte[]{3, (byte) 0xe1, (byte) pid++, (byte) 0xf0, 6, 0x0a, 4});
            pmt.writeBytes((audio.getString(i) + "\0").getBytes(StandardCharsets.ISO_8859_1));
        }
        for (int i = 0; i < subtitles.length(); i++) {
            pmt.writeBytes(new byte[]{6, (byte) 0xe1, (byte) pid++, (byte) 0xf0, 10, 0x59, 8});
            pmt.writeBytes(subtitles.getString(i).getBytes(StandardCharsets.ISO_8859_1));
            pmt.writeBytes(new byte[]{0x10, 0, 1, 0, 1});
        }
        int w = s.getInt("width"), h = s.getInt("height");
        byte[] pes = {0, 0, 1, (byte) 0xe0, 0, 0, (byte) 0x80, 0, 0, 0, 0, 1, (byte) 0xb3,
                (byte) (w >> 4), (byte) ((w & 15) << 4 | h >> 8), (byte) h, (byte) (0x30 | s.getInt("frame_rate_code"))};
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.writeBytes(packet(0, section(0, pat)));
        out.writeBytes(packet(0x1000, section(2, pmt.toByteArray())));
        out.writeBytes(packet(0x100, pes));
        return out.toByteArray();
    }

    /** A PSI section: table id, length, body, CRC-32/MPEG-2, after a zero pointer field. */
    private static byte[] section(int tableId, byte[] body) {
        byte[] sec = new byte[1 + 3 + body.length + 4];
        sec[1] = (byte) tableId;
        sec[2] = (byte) (0xb0 | (body.length + 4) >> 8);
        sec[3] = (byte) (body.length + 4);
        System.arraycopy(body, 0, sec, 4, body.length);
        int crc = -1;
        for (int i = 1; i < sec.length - 4; i++) {
            crc ^= (sec[i] & 0xff) << 24;
            for (int b = 0; b < 8; b++) crc = crc < 0 ? crc << 1 ^ 0x04c11db7 : crc << 1;
        }
        for (int i = 0; i < 4; i++) sec[sec.length - 4 + i] = (byte) (crc >>> (24 - 8 * i));
        return sec;
    }

    /** One TS packet starting a payload unit on pid, padded with 0xff. */
    private static byte[] packet(int pid, byte[] payload) {
        byte[] p = new byte[188];
        java.util.Arrays.fill(p, (byte) 0xff);
        p[0] = 0x47;
        p[1] = (byte) (0x40 | pid >> 8);
        p[2] = (byte) pid;
        p[3] = 0x10;
        System.arraycopy(payload, 0, p, 4, payload.length);
        return p;
    }

    // ---------------------------------------------------------------- fixed hosts

    private static void vendor(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex);
            File dir = new File(DATA, host);
            if (host.equals("vendor.example") && ex.getRequestMethod().equals("POST")) {
                send(ex, 200, "application/json", gate(q.getOrDefault("action", ""),
                        new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))).toString());
                return;
            }
            if (host.equals("vendor.example") && "legal".equals(q.get("action"))) {
                JSONObject docs = json("vendor.example/legal.json");
                JSONObject doc = docs.optJSONObject(q.getOrDefault("doc", ""));
                send(ex, 200, "application/json", doc == null
                        ? "{\"status\":\"error\",\"message\":\"not found\"}"
                        : new JSONObject().put("status", "success").put("document", doc).toString());
                return;
            }
            if (path.endsWith(".ts")) {
                // The free channels' stream files; those under /offline/ don't answer.
                if (path.contains("/offline/")) send(ex, 404, "text/plain", "");
                else stream(ex);
                return;
            }
            File file = new File(dir, path);
            if (path.endsWith(".png") && !file.isFile()) file = new File(DATA, "image.png");
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator) || !file.isFile()
                    || withdrawn.contains(host + path)) {
                send(ex, 404, "text/plain", "");
                return;
            }
            String name = file.getName();
            String type = name.endsWith(".json") ? "application/json"
                    : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : name.endsWith(".png") ? "image/png" : "text/plain";
            sendFile(ex, file, type);
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    /** Device ids and panel hosts the gate blocks: gate.json's lists, which a test may add to. */
    public static final Set<String> blockedDevices = new HashSet<>();
    public static final Set<String> blockedServers = new HashSet<>();
    /** The relay's support sessions by code: state, pending changes, the device's last statuses. */
    public static final Map<String, JSONObject> SESSIONS = new java.util.concurrent.ConcurrentHashMap<>();
    /** Files of the fixed hosts (host + path) a test has taken down: they answer 404. */
    public static final Set<String> withdrawn = new HashSet<>();
    /** The diagnostics reports the gate took. */
    public static final List<JSONObject> diagnostics = new ArrayList<>();

    private static synchronized JSONObject gate(String action, JSONObject body) throws IOException, JSONException {
        JSONObject data = json("vendor.example/gate.json");
        if (blockedDevices.isEmpty() && blockedServers.isEmpty()) {
            for (int i = 0; i < data.getJSONArray("blocked_devices").length(); i++)
                blockedDevices.add(data.getJSONArray("blocked_devices").getString(i));
            for (int i = 0; i < data.getJSONArray("blocked_servers").length(); i++)
                blockedServers.add(data.getJSONArray("blocked_servers").getString(i));
        }
        JSONObject answer = new JSONObject().put("status", "success");
        String server = body.optString("server");
        String host = server.replaceAll("^[a-z]+://", "").replaceAll("[:/].*$", "");
        switch (action) {
            case "verify":
                if (blockedDevices.contains(body.optString("device_id"))) {
                    return answer.put("blocked", true).put("kind", "device").put("reason", data.getJSONObject("device_reason"));
                }
                if (!host.isEmpty() && blockedServers.contains(host)) {
                    return answer.put("blocked", true).put("kind", "domain").put("reason", data.getJSONObject("domain_reason"));
                }
                return answer.put("blocked", false);
            case "check":
                boolean blocked = !host.isEmpty() && blockedServers.contains(host);
                answer.put("valid", !blocked).put("kind", blocked ? "domain" : "ok").put("provider", "");
                return blocked ? answer.put("reason", data.getJSONObject("domain_reason")) : answer;
            case "diag":
                diagnostics.add(body);
                return answer;
            case "support_open": {
                String code = String.valueOf(100000 + SESSIONS.size() * 7919 % 900000);
                JSONObject session = new JSONObject().put("state", "waiting").put("device", body)
                        .put("changes", new JSONObject()).put("statuses", new JSONObject());
                SESSIONS.put(code, session);
                return answer.put("code", code).put("url", "https://vendor.example/support/" + code)
                        .put("expires_in", 600);
            }
            case "support_poll": {
                JSONObject session = SESSIONS.get(body.optString("code"));
                if (session == null) return answer.put("state", "ended");
                JSONObject changes = session.getJSONObject("changes");
                session.put("changes", new JSONObject());
                return answer.put("state", session.getString("state")).put("changes", changes);
            }
            case "support_result": {
                JSONObject session = SESSIONS.get(body.optString("code"));
                if (session != null) session.put("statuses", body.optJSONObject("statuses"));
                return answer;
            }
            case "support_close": {
                JSONObject session = SESSIONS.get(body.optString("code"));
                if (session != null) session.put("state", "ended");
                return answer;
            }
            // The helper's side of a session: join it, push settings to the device, end it.
            case "support_join":
            case "support_push":
            case "support_end": {
                JSONObject session = SESSIONS.get(body.optString("code"));
                if (session == null) return new JSONObject().put("status", "error").put("message", "no session");
                if (action.equals("support_end")) session.put("state", "ended");
                else session.put("state", "connected");
                JSONObject changes = body.optJSONObject("changes");
                if (changes != null) {
                    for (java.util.Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        session.getJSONObject("changes").put(key, changes.get(key));
                    }
                }
                return answer.put("statuses", session.getJSONObject("statuses"));
            }
            default:
                return new JSONObject().put("status", "error").put("message", "unknown action");
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject json(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void sendFile(HttpExchange ex, File file, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
