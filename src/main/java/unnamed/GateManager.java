package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The vendor gate: tells whether this device or the account's panel domain is blocked, checks
 * servers typed at login and takes diagnostics. The last answer is kept in the "gate" preferences
 * (blocked, blocked_kind, reason), so a block holds at every launch until the gate lifts it.
 */
public final class GateManager {
    private static final String API = "https://vendor.example/modules/addons/vendor_theme/api/index.php?action=";

    /** True while a server notice dialog is on screen. */
    public static volatile boolean noticeShowing;
    /** The activity in front, for posting a notice. */
    public static Reference activityRef;

    private GateManager() {
    }

    /** POSTs {@code body} as JSON to the gate action and returns the parsed answer. */
    public static JSONObject request(String action, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(API + action).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("X-Requested-With", "XMLHttpRequest");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != 200) {
                throw new ApiException(ErrorKind.SERVER, "HTTP " + code);
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
            }
            return new JSONObject(buffer.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /** This installation's id: made once and kept in the "app" preferences. */
    public static String deviceId(Context context) {
        String id = AppUtils.deviceId;
        if (id == null) {
            SharedPreferences prefs = context.getSharedPreferences("app", 0);
            id = prefs.getString("device_id", null);
            if (id == null) {
                id = java.util.UUID.randomUUID().toString();
                prefs.edit().putString("device_id", id).apply();
            }
            AppUtils.deviceId = id;
        }
        return id;
    }

    /** The stored block reason while blocked ("" when the gate gave none), or null when not blocked. */
    public static String getBlockedReason(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("gate", 0);
        if (!prefs.getBoolean("blocked", false)) {
            return null;
        }
        return prefs.getString("reason", "");
    }

    /**
     * Asks the gate about this device and account and stores the answer. Returns null when the
     * gate can't be reached; needsLogin is true once nothing blocks any more.
     */
    public static GateResult verifyGate(Context context, String username, String password) {
        try {
            Account account = AccountStore.load(context);
            JSONObject body = new JSONObject()
                    .put("device_id", deviceId(context))
                    .put("server", account != null ? account.baseUrl : "")
                    .put("username", username == null ? "" : username);
            JSONObject response = request("verify", body);
            if (!"success".equals(response.optString("status"))) {
                return null;
            }
            boolean blocked = response.optBoolean("blocked", false);
            String reason = null;
            JSONObject reasons = response.optJSONObject("reason");
            if (reasons != null) {
                reason = reasons.optString(Locale.getDefault().getLanguage(), "");
                if (reason.trim().isEmpty()) {
                    reason = reasons.optString("en", "");
                }
                if (reason.trim().isEmpty()) {
                    reason = null;
                }
            }
            SharedPreferences.Editor editor = context.getSharedPreferences("gate", 0).edit();
            if (blocked) {
                editor.putBoolean("blocked", true)
                        .putString("blocked_kind", response.optString("kind", "domain"))
                        .putString("reason", reason == null ? "" : reason);
            } else {
                editor.remove("blocked").remove("blocked_kind").remove("reason");
            }
            editor.commit();
            return new GateResult(!blocked, reason);
        } catch (Exception e) {
            return null;
        }
    }

    /** Ids of the server notices this device has confirmed (kept in the gate preferences). */
    public static java.util.Set<Integer> confirmedIds(Context context) {
        java.util.LinkedHashSet<Integer> ids = new java.util.LinkedHashSet<>();
        for (String part : context.getSharedPreferences("gate", 0).getString("confirmed", "").split(",")) {
            try {
                ids.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
                // empty or damaged entry
            }
        }
        return ids;
    }

    /** A server "code" (a bare word, no host, port or path) rather than an address. */
    public static boolean isValidUsername(String input) {
        String text = input == null ? "" : input.trim();
        return text.matches("[A-Za-z0-9_-]{3,32}");
    }

    /** Sends the diagnostics the support panel asked for; failures reach the caller. */
    public static void sendDiagnostics(Context context, JSONObject device, JSONObject facts, JSONObject summary) throws Exception {
        JSONObject body = new JSONObject()
                .put("device_id", deviceId(context))
                .put("device", device)
                .put("facts", facts)
                .put("summary", summary)
                .put("log", new org.json.JSONArray(AppLog.getRecentLogs()));
        JSONObject response = request("diag", body);
        if (!"success".equals(response.optString("status"))) {
            throw new ApiException(ErrorKind.SERVER, response.optString("status"));
        }
    }
}
