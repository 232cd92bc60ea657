package unnamed;

import android.util.JsonReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Loads the live categories and channels of the signed-in panel account: each list is downloaded
 * again when forced or when its cache file is stale (LiveState.isStale), then both are parsed. The
 * result is a Pair2 of the categories and the channels; a file that fails to parse is deleted so
 * the next load fetches it again.
 */
public final class LiveLoadTask implements Callback {
    public final boolean force;
    public final File categoryFile;
    public final ApiClient client;
    public final File streamFile;

    public LiveLoadTask(boolean force, File categoryFile, ApiClient client, File streamFile) {
        this.force = force;
        this.categoryFile = categoryFile;
        this.client = client;
        this.streamFile = streamFile;
    }

    @Override
    public Object invoke() {
        try {
            if (force || LiveState.isStale(categoryFile)) {
                client.downloadPlaylist(categoryFile, "action=get_live_categories");
            }
            if (force || LiveState.isStale(streamFile)) {
                client.downloadPlaylist(streamFile, "action=get_live_streams");
            }
            ArrayList categories;
            try (JsonReader reader = open(categoryFile)) {
                categories = ActivityThemeHelper.parseCategoryList(reader);
            } catch (Throwable e) {
                categoryFile.delete();
                throw e;
            }
            Object channels;
            try (JsonReader reader = open(streamFile)) {
                channels = new ConfigMapper((byte) 5).apply2(reader);
            } catch (Throwable e) {
                streamFile.delete();
                throw e;
            }
            return new Pair2(categories, channels);
        } catch (Throwable thrown) {
            throw Prefs.<RuntimeException>sneakyThrow(thrown);
        }
    }

    private static JsonReader open(File file) throws java.io.IOException {
        return new JsonReader(new InputStreamReader(new BufferedInputStream(new FileInputStream(file)), "UTF-8"));
    }
}
