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

    public static void setLastPage(PageType pageType, MediaType mediaType, int itemId, int unusedMask) {
        saveState(pageType, mediaType, itemId, unusedMask);
    }

    public static void setCurrentPage(PageType pageType, MediaType mediaType, int itemId, int unusedMask) {
        saveState(pageType, mediaType, itemId, unusedMask);
    }

    public static void logView(PageType pageType, MediaType mediaType, int itemId, int unusedMask) {
        saveState(pageType, mediaType, itemId, unusedMask);
    }

    /** Locked content: runs the action only after the parental PIN has been entered. */
    public static void runWhenReady(Activity activity, StreamCallback action) {
        promptPin(activity, R.string.pin_title_cats, action);
    }

    /**
     * Signs in to an Xtream-style panel. The SSL mode picks the schemes tried: "on" HTTPS only,
     * "off" plain HTTP only, "auto" HTTPS first, then plain HTTP. The panel must accept the
     * credentials (auth 1) and report the account "Active" and not expired; a refusal ends the
     * attempt at once, and only failures to reach the panel move on to the next scheme.
     */
    public static Session connect(android.content.Context context, String server, String user, String password,
                                  String sslMode) throws Exception {
        String host = SslSettings.normalizeBaseUrl(server);
        String httpBase = "http://" + host;
        String httpsBase = "https://" + host;
        java.util.List<String> bases = "on".equals(sslMode) ? java.util.Collections.singletonList(httpsBase)
                : "off".equals(sslMode) ? java.util.Collections.singletonList(httpBase)
                : java.util.Arrays.asList(httpsBase, httpBase);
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

    /** Rethrows any throwable from code that cannot declare it. */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
