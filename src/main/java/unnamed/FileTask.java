package unnamed;

import java.io.File;

/**
 * Start-up file work off the main thread: 0 removes files in the cache folder (and its folders)
 * not touched for seven days; 1 loads the saved live-guide EPG (channel id to entry).
 */
public final class FileTask implements Callback {
    private static final long STALE_MS = 7L * 24 * 60 * 60 * 1000;

    public final File file;
    public final byte kind;

    public FileTask(File file, byte kind) {
        this.file = file;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 1) {
            try {
                return EpgSaveTask.read(file);
            } catch (Exception e) {
                throw Prefs.sneakyThrow(e);
            }
        }
        purge(file, System.currentTimeMillis() - STALE_MS);
        return Unit.INSTANCE;
    }

    private static void purge(File dir, long cutoff) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                purge(child, cutoff);
            } else if (child.lastModified() < cutoff) {
                child.delete();
            }
        }
    }
}
