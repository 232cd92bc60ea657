package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Clock, date and duration texts. The 12/24-hour choice and the locale follow the system setting
 * and are read again by init/update/reload/refresh after a language change.
 */
public final class TimeFormat {
    public static boolean use24Hour = true;
    public static SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("d MMM", Locale.getDefault());
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
    public static SimpleDateFormat hourFormat = new SimpleDateFormat("HH:00", Locale.getDefault());
    public static SimpleDateFormat amPmFormat = new SimpleDateFormat("a", Locale.getDefault());
    /** Short weekday name of the day the formats were last read. */
    public static String dayLabel = "";

    private TimeFormat() {
    }

    public static synchronized void refresh(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        use24Hour = android.text.format.DateFormat.is24HourFormat(context);
        clockFormat = new SimpleDateFormat(use24Hour ? "HH:mm" : "h:mm", locale);
        hourFormat = new SimpleDateFormat(use24Hour ? "HH:00" : "h", locale);
        amPmFormat = new SimpleDateFormat("a", locale);
        timeFormat = new SimpleDateFormat("d MMM", locale);
        dateFormat = new SimpleDateFormat("EEE d MMM", locale);
        dayLabel = new SimpleDateFormat("EEE", locale).format(new Date());
    }

    /** Clock time, such as "21:05" or "9:05". */
    public static synchronized String format(long timeMs) {
        return clockFormat.format(new Date(timeMs));
    }

    public static String formatTime(long timeMs) {
        return format(timeMs);
    }

    public static synchronized String formatHour(long timeMs) {
        return hourFormat.format(new Date(timeMs));
    }

    /** "am"/"pm" in 12-hour mode, "" in 24-hour mode. */
    public static synchronized String formatAmPm(long timeMs) {
        return use24Hour ? "" : amPmFormat.format(new Date(timeMs)).toLowerCase(Locale.ROOT);
    }

    public static synchronized String formatDate(long timeMs) {
        return dateFormat.format(new Date(timeMs));
    }

    /** "20:00 – 21:00" for a programme. */
    public static String formatRange(Program program) {
        return formatTime(program.start) + " – " + formatTime(program.end);
    }

    /** A play position: "1:02:03" from an hour up, else "2:03". Negative values count as 0. */
    public static String formatDuration(long ms) {
        long total = Math.max(0L, ms) / 1000L;
        long h = total / 3600L;
        long m = total % 3600L / 60L;
        long s = total % 60L;
        return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) : String.format(Locale.ROOT, "%d:%02d", m, s);
    }
}
