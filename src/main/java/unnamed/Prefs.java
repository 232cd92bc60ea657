package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import com.pritatro.player.R;

/**
 * MIXED: merges the app's preference helpers (the "app" preferences, the last place, the pending
 * request) with other helpers that the minified code placed under the same name.
 */
public final class Prefs {
    /** The "app" preferences, set by App.onCreate. */
    public static SharedPreferences prefs;
    /** The last place read at start-up; the screen it names consumes it and clears it. */
    public static PendingPlayRequest pendingPlay;

    private Prefs() {
    }

    /** media3 side: an instance is the subtitle parser factory (kind 24) given to the extractors. */
    public byte kind;

    public Prefs(byte kind) {
        this.kind = kind;
    }

    /** Stores "PAGE|MEDIA|itemId|0" under last_place. */
    public static void saveState(PageType pageType, MediaType mediaType, int itemId, int unusedMask) {
        SharedPreferences p = prefs;
        if (p == null) {
            return;
        }
        String media = mediaType != null ? mediaType.name() : "";
        p.edit().putString("last_place", pageType.name() + "|" + media + "|" + itemId + "|0").apply();
    }

    /**
     * Locked content (a locked category, a film or series in one): runs the action only after the
     * parental PIN has been entered; the match unlocks locked content until it is locked again.
     */
    public static void runWhenReady(Activity activity, StreamCallback action) {
        pinDialog(activity, activity.getString(R.string.pin_locked_plot), false, true, action);
    }

    /**
     * Signs in to an Xtream-style panel. The SSL mode picks the schemes tried: "on" HTTPS only,
     * "off" plain HTTP only, "auto" the scheme typed (plain HTTP when none) and then the other one.
     * The panel must accept the credentials (auth 1) and report the account "Active" and not
     * expired; a refusal ends the attempt at once, and only failures to reach the panel move on
     * to the next scheme. certFallback tells that a typed HTTPS address failed on TLS and plain
     * HTTP answered instead.
     */
    public static Session connect(android.content.Context context, String server, String user, String password,
                                  String sslMode) throws Exception {
        String host = SslSettings.normalizeBaseUrl(server);
        String httpBase = "http://" + host;
        String httpsBase = "https://" + host;
        java.util.List<String> bases = "on".equals(sslMode) ? java.util.Collections.singletonList(httpsBase)
                : "off".equals(sslMode) ? java.util.Collections.singletonList(httpBase)
                : server.trim().regionMatches(true, 0, "https://", 0, 8) ? java.util.Arrays.asList(httpsBase, httpBase)
                : java.util.Arrays.asList(httpBase, httpsBase);
        boolean certFailed = false;
        ApiException last = null;
        for (String base : bases) {
            Account account = new Account(base, user, password);
            try {
                AccountInfo info = (AccountInfo) new ApiClient(account).fetchWith("", new ConfigMapper((byte) 16));
                if (!"Active".equalsIgnoreCase(info.status)) {
                    throw new ApiException(ErrorKind.ACCOUNT_INACTIVE, info.status);
                }
                Long expiresAt = info.expiresAt;
                if (expiresAt != null && expiresAt > 0 && expiresAt * 1000L < System.currentTimeMillis()) {
                    throw new ApiException(ErrorKind.ACCOUNT_INACTIVE, "Expired");
                }
                return new Session(account, info, httpBase, httpsBase, certFailed && base.equals(httpBase));
            } catch (Exception thrown) {
                if (!(thrown instanceof ApiException)) {
                    throw thrown;
                }
                ApiException e = (ApiException) thrown;
                if (e.kind != ErrorKind.NETWORK && e.kind != ErrorKind.CERTIFICATE) {
                    throw e;
                }
                certFailed |= e.kind == ErrorKind.CERTIFICATE && base.equals(httpsBase);
                last = e;
            }
        }
        if ("on".equals(sslMode)) {
            throw new SslError(last != null ? last.getMessage() : "https");
        }
        if (last != null && last.kind == ErrorKind.NETWORK) {
            throw new NetworkError(host + ": " + last.getMessage());
        }
        throw last != null ? last : new ApiException(ErrorKind.NETWORK, host);
    }

    /**
     * Asks for the current parental PIN and runs action once it matches the stored salted hash.
     * A wrong PIN counts a local failure; five failures lock entry for 30 s from the last one.
     */
    public static void promptPin(Activity activity, int titleRes, StreamCallback action) {
        pinDialog(activity, activity.getString(titleRes), false, false, action);
    }

    /** Asks for a new four-digit parental PIN, stores it (salted hash) and runs action. */
    public static void promptNewPin(Activity activity, StreamCallback action) {
        pinDialog(activity, activity.getString(R.string.rp_pin_new), true, false, action);
    }

    private static void pinDialog(Activity activity, String title, boolean create, boolean unlock, StreamCallback action) {
        android.widget.EditText input = new android.widget.EditText(activity);
        input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(4)});
        input.setGravity(android.view.Gravity.CENTER);
        android.widget.TextView message = new android.widget.TextView(activity);
        message.setTextColor(0xFFFF6B6B);
        message.setGravity(android.view.Gravity.CENTER);
        if (create) {
            message.setText(R.string.rp_pin_new_help);
        }
        android.widget.LinearLayout box = new android.widget.LinearLayout(activity);
        box.setOrientation(android.widget.LinearLayout.VERTICAL);
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad / 2, pad, 0);
        box.addView(input);
        box.addView(message);
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(box)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setOnShowListener(shown -> dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String pin = input.getText().toString();
            if (create) {
                if (!AdultContentFilter.isValidPin(pin)) {
                    message.setText(R.string.rp_pin_new_help);
                    return;
                }
                AdultContentFilter.setPin(pin);
                dialog.dismiss();
                action.invoke();
                return;
            }
            // The parental validator: lockout, salted hash, failure count; a match closes the dialog
            // and runs action, anything else shows its message and clears the field.
            new PinEntryValidator(activity, unlock, action).handle(pin, dialog, new ViewUpdater(message, input, (byte) 2));
        }));
        dialog.show();
        input.requestFocus();
    }

    /**
     * The vendor's app configuration: its "panel" (the international channels' gate: allow,
     * countries_off, channels_off) is kept in the intl preferences, and a config without one
     * closes the gate. Then the release on the update server: an update is on offer when its
     * version_code is above this build's code; the result is that update (its version name), or
     * null when there is none.
     */
    public static StatusState fetch(String url, int appCode) {
        try {
            java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            try {
                if (conn.getResponseCode() != 200) {
                    throw new ApiException(ErrorKind.SERVER, "HTTP " + conn.getResponseCode());
                }
                org.json.JSONObject config = new org.json.JSONObject(
                        new String(ActivityThemeHelper.readAllBytes(conn.getInputStream()), java.nio.charset.StandardCharsets.UTF_8));
                org.json.JSONObject panel = config.optJSONObject("panel");
                SharedPreferences intl = GuideRepository.prefs;
                if (intl != null) {
                    SharedPreferences.Editor edit = intl.edit();
                    (panel != null ? edit.putString("panel", panel.toString()) : edit.remove("panel")).apply();
                }
                Release release = fetchRelease("https://updates.example/apps/player.json", 0);
                org.json.JSONObject latest = release instanceof Success ? ((Success) release).value : null;
                String version = latest != null ? latest.optString("version", "") : "";
                return latest != null && latest.optInt("version_code", 0) > appCode && !version.isEmpty()
                        ? new StatusState(version) : null;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /** Reads the update file at url: a Success with the release it describes, or null. */
    public static Release fetchRelease(String url, int flags) {
        try {
            java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            try {
                if (conn.getResponseCode() != 200) {
                    return null;
                }
                org.json.JSONObject release = new org.json.JSONObject(
                        new String(ActivityThemeHelper.readAllBytes(conn.getInputStream()), java.nio.charset.StandardCharsets.UTF_8));
                return release.optString("url").isEmpty() ? null : new Success(release);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            AppLog.log("W", "update", "release: " + e.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * Downloads the release's APK (its "url") to cache/updates/update.apk, where the app's file
     * provider serves it to the installer; progress gets the percentage done as it grows.
     */
    public static java.io.File download(android.content.Context context, org.json.JSONObject release, String packageName,
                                        Mapper progress) {
        java.io.File dir = new java.io.File(context.getCacheDir(), "updates");
        dir.mkdirs();
        java.io.File target = new java.io.File(dir, "update.apk");
        java.io.File partial = new java.io.File(dir, "update.apk.part");
        try {
            java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(release.optString("url")).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            try {
                if (conn.getResponseCode() != 200) {
                    throw new ApiException(ErrorKind.SERVER, "HTTP " + conn.getResponseCode());
                }
                long total = conn.getContentLengthLong();
                long done = 0;
                int shown = -1;
                try (java.io.InputStream in = conn.getInputStream();
                     java.io.OutputStream out = new java.io.FileOutputStream(partial)) {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : -1;
                        if (percent != shown && percent >= 0) {
                            shown = percent;
                            progress.apply2(percent);
                        }
                    }
                }
            } finally {
                conn.disconnect();
            }
            if (!partial.renameTo(target)) {
                throw new ApiException(ErrorKind.SERVER, "cache write failed");
            }
            AppLog.log("I", "update", "downloaded " + packageName);
            return target;
        } catch (Exception e) {
            partial.delete();
            throw sneakyThrow(e);
        }
    }

    /** Rethrows any throwable from code that cannot declare it. */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
