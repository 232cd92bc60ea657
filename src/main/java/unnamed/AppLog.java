/*
 * Builds one-line log entries from a timestamp, a level, a tag and a message, and masks credential
 * values and stream path segments before storing them. Entries go into a shared in-memory buffer
 * that stays near 600 entries. When logFile is set, each entry is also appended to that file.
 * Ordinary entries are handed to a single-thread executor, while crash lines are written on the
 * caller's thread through writeLogLine. getRecentLogs copies the buffer under the same lock the
 * writers hold.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppLog {
    /**
     * Volatile so a file set on one thread is seen by log calls on others; null turns file output
     * off, and both logging paths read it once into a local before using it.
     */
    public static volatile File logFile;
    public static final LogBuffer buffer = new LogBuffer();
    /**
     * A single thread runs the deferred file writes one at a time, in the order log queued them.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new DaemonThreadFactory((byte) 0));
    /**
     * SimpleDateFormat is not thread-safe, so every use in this class synchronizes on this
     * instance.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    /**
     * Matches key=value pairs case-insensitively, with the value running up to '&' or whitespace;
     * for example "user=bob&pass=x" becomes "user=…&pass=…".
     */
    public static final Regex credentialPattern = new Regex("(?i)(password|username|pass|user)=[^&\\s]+");
    /**
     * Masks the two segments after a live, movie, series or timeshift segment and needs a slash
     * after them, so "/live/a/b/1.ts" becomes "/live/…/…/1.ts".
     */
    public static final Regex pathPattern = new Regex("/(live|movie|series|timeshift)/[^/\\s]+/[^/\\s]+/");

    public static void log(String level, String tag, String message) {
        String timestamp;
        SimpleDateFormat simpleDateFormat = dateFormat;
        synchronized (simpleDateFormat) {
            timestamp = simpleDateFormat.format(new Date());
        }

        // Newlines become spaces so each entry stays on one line in both the buffer and the file.
        String singleLine = StringOps.replaceChar(message, '\n', ' ');
        String withoutCredentials = credentialPattern.pattern.matcher(singleLine).replaceAll("$1=…");
        String redacted = pathPattern.pattern.matcher(withoutCredentials).replaceAll("/$1/…/…/");
        // The 400-character limit is applied after masking, so it counts the masked text.
        String truncated = StringUtils.truncate(redacted, 400);
        String entry = StringBuilderUtils.appendAndBuild(
                new StringBuilder().append(timestamp).append(" ").append(level).append(" ").append(tag),
                ": ",
                truncated
        );

        // Keep at most 600 entries in memory.
        synchronized (buffer) {
            buffer.addLast(entry);
            // A loop rather than a single removal, because logCrash adds entries without trimming
            // and the buffer can be several entries over the cap.
            while (buffer.size > 600) {
                buffer.removeFirst();
            }
        }

        // The volatile field is read once so the null check and the write use the same file.
        final File file = logFile;
        if (file == null) {
            return;
        }
        // The entry is already in the buffer, so a failed or slow file write does not lose it from
        // getRecentLogs.
        executor.execute(new DeferredTask(file, entry, (byte) 0));
    }

    public static void logCrash(Throwable exception) {
        StackTraceElement[] stackTrace = exception.getStackTrace();
        List frames;
        // Keeps at most the first 12 frames; a 40-frame trace is cut to frames 0 to 11.
        if (12 >= stackTrace.length) {
            frames = ArrayExtensions.asList(stackTrace);
        } else {
            RangeChecks.checkToIndex(12, stackTrace.length);
            frames = Arrays.asList(Arrays.copyOfRange(stackTrace, 0, 12));
        }
        String trace = CollectionUtils.joinToString(frames, " | ", null, new SettingsFunction((byte) 0), 30);

        String timestamp;
        SimpleDateFormat simpleDateFormat = dateFormat;
        synchronized (simpleDateFormat) {
            timestamp = simpleDateFormat.format(new Date());
        }

        String name = exception.getClass().getName();
        String message = exception.getMessage();
        // A null message becomes empty so the masking patterns can still run.
        if (message == null) {
            message = "";
        }
        String withoutCredentials = credentialPattern.pattern.matcher(message).replaceAll("$1=…");
        String redacted = pathPattern.pattern.matcher(withoutCredentials).replaceAll("/$1/…/…/");

        String line = StringBuilderUtils.appendAndBuild(
                new StringBuilder().append(timestamp).append(" E crash: ").append(name).append(": ").append(redacted),
                " @ ",
                trace
        );

        // This path does not trim the buffer. The next log call trims it back to 600.
        synchronized (buffer) {
            buffer.addLast(line);
        }

        File logFile = AppLog.logFile;
        if (logFile != null) {
            // Unlike log, this writes synchronously, so the crash line reaches the file before the
            // method returns.
            writeLogLine(logFile, line);
        }
    }

    public static String redactUrl(String streamUrl) {
        if (streamUrl == null || StringUtils.isBlank(streamUrl)) return "-";
        try {
            Uri uri = Uri.parse(streamUrl);
            List<String> segments = uri.getPathSegments();
            String first = CollectionUtils.firstOrNull(segments);
            if (first == null) {
                first = "";
            }
            String last = segments.isEmpty() ? null : segments.get(segments.size() - 1);
            if (last == null) {
                last = "";
            }
            if (segments.size() > 1) {
                last = first + "/…/" + last;
            }
            // getPort returns -1 when the URL has no port, so the port is shown only when it is
            // given.
            return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "") + "/" + last;
        } catch (Throwable ignored) {
            // Any parse or formatting failure yields "?" instead of exposing the raw URL.
            return "?";
        }
    }

    public static List<String> getRecentLogs() {
        List<String> takeLast;
        synchronized (buffer) {
            // Copies the buffer while holding its lock, then returns at most the newest 600
            // entries, even if crash lines have pushed the buffer past that.
            takeLast = (List<String>) (List) CollectionUtils.takeLast(600, CollectionUtils.toList(buffer));
        }
        return takeLast;
    }

    /**
     * The class-level lock stops the executor's writes and logCrash's writes from interleaving or
     * trimming the file at the same time.
     */
    public static synchronized void writeLogLine(File file, String line) {
        try {
            // Keep only the newer half of the file once it grows past 300 KiB.
            if (file.length() > 300 * 1024) {
                List<String> lines = AppUtils.readLines(file);
                StringBuilder sb = new StringBuilder();
                sb.append(CollectionUtils.joinToString(
                        lines.subList(
                                lines.size() / 2,
                                lines.size()
                        ),
                        "\n",
                        "\n",
                        null,
                        58
                ));
                AppUtils.writeText(file, sb.toString());
            }
            String value = line + "\n";
            Charset charset = Charsets.UTF_8;
            // Opens in append mode, so the new line goes after the kept lines.
            FileOutputStream fileOutputStream = new FileOutputStream(file, true);
            try {
                AppUtils.writeStringTo(fileOutputStream, value, charset);
            } catch (Throwable error) {
                // The original error is rethrown after the stream is closed with any close error
                // suppressed; the outer catch then swallows it, so logging never throws to
                // callers.
                try {
                    throw error;
                } finally {
                    try {
                        CloseUtils.closeSuppressed(fileOutputStream, error);
                    } catch (Throwable closeError) {
                    }
                }
            }
            fileOutputStream.close();
        } catch (Throwable ignored) {
        }
    }
}
