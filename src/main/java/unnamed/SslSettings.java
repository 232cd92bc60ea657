/*
 * Reads and writes SSL settings in the "app" shared preferences, and also normalizes base URL
 * text.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.regex.Pattern;

public abstract class SslSettings {

    public static final List validModes = ArrayUtils.asList(new String[]{"auto", "on", "off"});

    public static String getSslMode(Context context) {
        String mode = context.getSharedPreferences("app", 0).getString("ssl_mode", "auto");
        // A missing or unknown stored value, for example "yes", falls back to "auto".
        if (mode != null) {
            List modes = validModes;
            if (modes.contains(mode)) {
                return mode;
            }
        }

        return "auto";
    }

    public static void saveSslBaseUrls(Context context, String httpBase, String httpsBase) {
        context.getSharedPreferences("app", 0).edit().putString("ssl_http_base", httpBase).putString("ssl_https_base", httpsBase).apply();
    }

    public static String normalizeBaseUrl(String url) {
        String trimmed = StringUtils.trim(url).toString();
        Pattern schemePattern = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://");
        String withoutScheme = schemePattern.matcher(trimmed).replaceAll("");
        return StringUtils.trimEnd(StringUtils.trimStart(withoutScheme, '/'), '/');
    }
}
