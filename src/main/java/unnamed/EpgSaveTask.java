/*
 * Writes the whole map into a temporary sibling file and only then renames it over the real one,
 * so a failed write does not replace the existing cache file. read() parses the same fields in the
 * same order, so the two methods must change together.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the live guide's EPG entries (channel id to EpgCacheEntry) to the cache file when the
 * guide pauses, dropping programmes that ended before the given time. The file holds a count, then
 * per channel its id, fetch time, failed flag and programmes (title, description, start, end);
 * read() loads it back.
 */
public final class EpgSaveTask implements Callback {
    public final File file;
    public final Map entries;
    public final long now;

    public EpgSaveTask(File file, Map entries, long now) {
        this.file = file;
        this.entries = entries;
        this.now = now;
    }

    @Override
    public Object invoke() {
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            // The count covers every entry, even channels whose programme list ends up empty after
            // filtering; read() uses it to know how many records follow.
            out.writeInt(entries.size());
            for (Object o : entries.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                EpgCacheEntry entry = (EpgCacheEntry) e.getValue();
                ArrayList kept = new ArrayList();
                for (Object p : entry.programs) {
                    // A programme is kept only if it ends strictly after now: with now 1000, ends
                    // of 999 and 1000 are dropped and 1001 is kept.
                    if (((Program) p).end > now) {
                        kept.add(p);
                    }
                }
                out.writeInt(((Number) e.getKey()).intValue());
                out.writeLong(entry.fetchedAt);
                out.writeBoolean(entry.failed);
                // The filtered count is written, not the original list size, so read() loops over
                // exactly the records that follow.
                out.writeInt(kept.size());
                for (Object p : kept) {
                    Program program = (Program) p;
                    // writeUTF cannot take null, so missing text is stored as an empty string and
                    // read back as "", not null; text whose encoded form exceeds 65535 bytes
                    // throws and aborts the save.
                    out.writeUTF(program.title != null ? program.title : "");
                    out.writeUTF(program.description != null ? program.description : "");
                    out.writeLong(program.start);
                    out.writeLong(program.end);
                }
            }
        } catch (IOException e) {
            // The partial temp file is removed and the error escapes unchecked, leaving the
            // previous cache file as it was.
            tmp.delete();
            throw new RuntimeException(e);
        }
        // If the rename fails the temp file is discarded and the old file stays; the caller still
        // gets the normal return value.
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
        return Unit.INSTANCE;
    }

    /** Loads a file written by this task: channel id to EpgCacheEntry. */
    public static HashMap read(File file) throws IOException {
        HashMap result = new HashMap();
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            // A truncated or foreign file makes a read run past the end and throw EOFException out
            // of this method.
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                int id = in.readInt();
                long fetchedAt = in.readLong();
                boolean failed = in.readBoolean();
                int n = in.readInt();
                List programs = new ArrayList(n);
                for (int k = 0; k < n; k++) {
                    String title = in.readUTF();
                    String description = in.readUTF();
                    long start = in.readLong();
                    long end = in.readLong();
                    programs.add(new Program(title, description, start, end));
                }
                // The int id is boxed to an Integer key, matching the ints the writer took from
                // the map keys.
                result.put(id, new EpgCacheEntry(programs, fetchedAt, failed));
            }
        }
        return result;
    }
}
