package unnamed;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * The legal documents the user must accept. App start downloads each one to files/legal_<id>.json
 * (the server's "document" object); this reads them back. A document never downloaded reads as
 * version "0" with an empty body, so it still has to be accepted.
 */
public final class LegalDocuments {
    public static final List<String> ids = Arrays.asList("terms", "privacy");

    public final String title;
    public final String version;
    public final String date;
    public final String html;

    public LegalDocuments(String title, String version, String date, String html) {
        this.title = title;
        this.version = version;
        this.date = date;
        this.html = html;
    }

    /** The files folder whose documents a read has waited for (once per process). */
    private static volatile File waitedFor;

    /**
     * On a first start the launcher asks for the documents while App.onCreate is still downloading
     * them: the first read waits until every one is on disk, up to 4 s (offline they stay missing).
     */
    private static void awaitDownload(Context context) {
        if (context.getFilesDir().equals(waitedFor)) {
            return;
        }
        waitedFor = context.getFilesDir();
        for (int i = 0; i < 80; i++) {
            boolean all = true;
            for (String id : ids) {
                all &= new File(context.getFilesDir(), "legal_" + id + ".json").exists();
            }
            if (all) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static JSONObject read(Context context, String id) {
        awaitDownload(context);
        try {
            File file = new File(context.getFilesDir(), "legal_" + id + ".json");
            if (!file.exists()) {
                return null;
            }
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /** A field that is either plain text or an object keyed by language (falling back to "en"). */
    private static String localized(JSONObject doc, String key, String lang, String fallback) {
        if (doc == null) {
            return fallback;
        }
        JSONObject byLang = doc.optJSONObject(key);
        if (byLang != null) {
            String text = byLang.optString(lang, "");
            if (text.isEmpty()) {
                text = byLang.optString("en", "");
            }
            return text.isEmpty() ? fallback : text;
        }
        String text = doc.optString(key, "");
        return text.isEmpty() ? fallback : text;
    }

    public static String currentVersion(Context context, String id) {
        JSONObject doc = read(context, id);
        String version = doc == null ? "" : doc.optString("version", "");
        return version.isEmpty() ? "0" : version;
    }

    public static LegalDocuments load(Context context, String id, String lang) {
        JSONObject doc = read(context, id);
        return new LegalDocuments(localized(doc, "title", lang, id), currentVersion(context, id),
                localized(doc, "date", lang, ""), localized(doc, "html", lang, ""));
    }
}
