/*
 * A single Mapper whose behaviour is fixed by the kind byte passed at construction, with apply2
 * switching on it. Kinds 0 to 4 read or write the skin, guide-row and catch-up settings through
 * LiveState and its SharedPreferences. Kinds 5, 16 and the default branch stream-parse JSON from a
 * JsonReader into a channel list, an AccountInfo or a sorted program list. The remaining kinds are
 * small conversions such as ids, keys, negated ranks and pipe replacement. Kind 11 builds a nested
 * kind-9 mapper to join ids, and every throwable, checked or not, leaves apply2 unchanged through
 * sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.JsonReader;
import android.util.JsonToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class ConfigMapper implements Mapper {
    /**
     * Values 0 to 18 each have their own case. Any other value, including negatives, falls to the
     * default EPG-listing parser.
     */
    public final byte kind;

    public ConfigMapper(byte b) {
        this.kind = b;
    }

    @Override
    public final Object apply2(Object obj) {
        // Wrapping the whole switch lets IOException from JsonReader and any other throwable pass
        // through apply2, even though it declares none.
        try {
            UnitValue unit = UnitValue.INSTANCE;
            switch (this.kind) {
                case 0: {
                    String value = (String) obj;
                    // getClass() serves as a null check. A null argument throws
                    // NullPointerException before any preference is written.
                    value.getClass();
                    Context context = LiveState.appContext;
                    SharedPreferences sharedPreferences = LiveState.prefs;
                    // The preferences must be initialised before kinds 0, 2 and 4 run. If the
                    // helper returns instead of throwing, throw null still raises a
                    // NullPointerException, so no branch ever continues with null prefs.
                    if (sharedPreferences == null) {
                        AppUtils.throwUninitialized("prefs");
                        throw null;
                    }
                    // SharedPreferences.apply() updates the in-memory values at once and writes to
                    // disk in the background. The setter kinds return UnitValue.INSTANCE because
                    // they have no result.
                    sharedPreferences.edit().putString("skin", value).apply();
                    return unit;
                }
                case 1: {
                    ((Context) obj).getClass();
                    Context context2 = LiveState.appContext;
                    // The row count comes back as text, so a count of 5 becomes "5".
                    return String.valueOf(LiveState.getGuideRows());
                }
                case 2: {
                    String value = (String) obj;
                    value.getClass();
                    Context context3 = LiveState.appContext;
                    // A non-numeric value such as "abc" throws NumberFormatException and nothing
                    // is stored. "4" stores the int 4 under guide_rows.
                    int intValue = Integer.parseInt(value);
                    SharedPreferences sharedPreferences2 = LiveState.prefs;
                    if (sharedPreferences2 == null) {
                        AppUtils.throwUninitialized("prefs");
                        throw null;
                    }
                    sharedPreferences2.edit().putInt("guide_rows", intValue).apply();
                    return unit;
                }
                case 3: {
                    ((Context) obj).getClass();
                    Context context4 = LiveState.appContext;
                    return LiveState.getCatchupSource();
                }
                case 4: {
                    String value = (String) obj;
                    value.getClass();
                    Context context5 = LiveState.appContext;
                    SharedPreferences sharedPreferences3 = LiveState.prefs;
                    if (sharedPreferences3 == null) {
                        AppUtils.throwUninitialized("prefs");
                        throw null;
                    }
                    sharedPreferences3.edit().putString("catchup_source", value).apply();
                    return unit;
                }
                case 5: {
                    JsonReader reader = (JsonReader) obj;
                    reader.getClass();
                    ExecutorService executorService = ApiClient.EXECUTOR;
                    // The list starts with room for 1024 channels. If the top-level value is not
                    // an array, it is skipped and this empty list is returned.
                    ArrayList arrayList = new ArrayList(1024);
                    if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                        reader.skipValue();
                        return arrayList;
                    }
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Array elements that are not objects are skipped, so a stray number or
                        // string in the list does not stop the parse.
                        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                            reader.skipValue();
                            continue;
                        }
                        // Per-channel defaults apply whenever a key is missing. The stream id of
                        // -1 later causes the entry to be dropped.
                        int[] iArr = new int[0];
                        reader.beginObject();
                        String name = "";
                        String icon = null;
                        String epgChannelId = null;
                        int categoryId = -1;
                        int streamId = -1;
                        int num = 0;
                        boolean tvArchive = false;
                        boolean adult = false;
                        while (reader.hasNext()) {
                            String nextName = reader.nextName();
                            nextName.getClass();
                            switch (nextName) {
                                case "stream_id":
                                    streamId = AppUtils.readIntOrDefault(reader, -1);
                                    continue;
                                case "num":
                                    num = AppUtils.readIntOrDefault(reader, 0);
                                    continue;
                                case "name": {
                                    String value = AppUtils.readScalarString(reader);
                                    name = value == null ? "" : value;
                                    continue;
                                }
                                case "is_adult": {
                                    String value = AppUtils.readScalarString(reader);
                                    String trimmed = value != null ? StringUtils.trim(value).toString() : null;
                                    // The value is trimmed and then must be exactly "1" or "true".
                                    // So " 1 " gives true, while "yes", "TRUE" or a missing key
                                    // give false.
                                    adult = AppUtils.areEqual(trimmed, "1") || AppUtils.areEqual(trimmed, "true");
                                    continue;
                                }
                                case "category_ids":
                                    iArr = AppUtils.readIntArray(reader);
                                    continue;
                                case "category_id":
                                    categoryId = AppUtils.readIntOrDefault(reader, -1);
                                    continue;
                                case "epg_channel_id": {
                                    String value = AppUtils.readScalarString(reader);
                                    String trimmed = value != null ? StringUtils.trim(value).toString() : null;
                                    // A blank or whitespace-only value becomes null rather than an
                                    // empty id.
                                    epgChannelId = trimmed != null && trimmed.length() > 0 ? trimmed : null;
                                    continue;
                                }
                                case "stream_icon": {
                                    String value = AppUtils.readScalarString(reader);
                                    // A blank icon value is stored as null. Unlike epg_channel_id,
                                    // a non-blank icon is kept untrimmed.
                                    icon = value != null && !StringUtils.isBlank(value) ? value : null;
                                    continue;
                                }
                                case "tv_archive":
                                    // Only the integer 1 counts as archived. Any other value, or
                                    // the read default of 0, gives false.
                                    tvArchive = AppUtils.readIntOrDefault(reader, 0) == 1;
                                    continue;
                                default:
                                    break;
                            }
                            // Cases that consume their value continue the loop. Unknown keys reach
                            // this skip, which keeps the reader aligned on the next name.
                            reader.skipValue();
                        }
                        reader.endObject();
                        // category_id is used only when category_ids is absent or empty. For
                        // example, category_id 7 alone gives [7], while a non-empty category_ids
                        // array wins and category_id is ignored.
                        if (iArr.length == 0 && categoryId >= 0) {
                            iArr = new int[]{categoryId};
                        }
                        // Entries without a non-negative stream_id are dropped. The name is
                        // trimmed before the Channel is built.
                        if (streamId >= 0) {
                            arrayList.add(new Channel(streamId, num, StringUtils.trim(name).toString(), icon, iArr, tvArchive, adult, epgChannelId));
                        }
                    }
                    reader.endArray();
                    return arrayList;
                }
                case 6: {
                    ((String) obj).getClass();
                    Context context6 = LiveState.appContext;
                    // Favourites are reloaded and the visible streams refreshed, and only then is
                    // the optional load listener called. The listener therefore runs after both
                    // updates.
                    LiveState.reloadFavorites();
                    LiveState.refreshVisibleStreams();
                    Callback callback = LiveState.loadListener;
                    if (callback != null) {
                        callback.invoke();
                    }
                    return unit;
                }
                case 7:
                    // Returns a Boolean: true only for a null argument.
                    return obj == null;
                case 8: {
                    Callback callback = (Callback) obj;
                    callback.getClass();
                    // Passes the callback to SupportSession.submit and returns the unit value
                    // instead of any result from it.
                    SupportSession.submit(callback);
                    return unit;
                }
                case 9: {
                    MovieInfo movieInfo = (MovieInfo) obj;
                    movieInfo.getClass();
                    return String.valueOf(movieInfo.id);
                }
                case 10: {
                    String value = (String) obj;
                    value.getClass();
                    return LongParser.parse(value);
                }
                case 11: {
                    Section section = (Section) obj;
                    section.getClass();
                    // Each item is cast to MovieInfo by the nested kind-9 mapper, so other item
                    // types fail with ClassCastException. Items with ids 12, 15 and 40 give
                    // "12,15,40".
                    return CollectionUtils.joinToString(section.items, ",", null, new ConfigMapper((byte) 9), 30);
                }
                case 12:
                    obj.getClass();
                    // Every "|" becomes "/", so "a|b|c" becomes "a/b/c". Kind 13 does the same, as
                    // kinds 14 and 17 and kinds 15 and 18 also match each other.
                    return StringReplaceUtils.replace(obj.toString(), "|", "/");
                case 13:
                    obj.getClass();
                    return StringReplaceUtils.replace(obj.toString(), "|", "/");
                case 14: {
                    GuideWindow guideWindow = (GuideWindow) obj;
                    guideWindow.getClass();
                    return guideWindow.key;
                }
                case 15: {
                    GuideWindow guideWindow = (GuideWindow) obj;
                    guideWindow.getClass();
                    // The rank is negated, so ascending order on this key puts higher ranks first:
                    // ranks 3 and 7 give -3 and -7, and 7 comes first.
                    return -guideWindow.rank;
                }
                case 16: {
                    JsonReader reader = (JsonReader) obj;
                    reader.getClass();
                    // Unlike kind 5, this kind requires the top-level value to be an object.
                    // beginObject throws otherwise, and that error is rethrown.
                    reader.beginObject();
                    List formats = EmptyLists.INSTANCE;
                    String status = "";
                    String message = null;
                    Long expDate = null;
                    Integer activeCons = null;
                    Long createdAt = null;
                    String username = null;
                    String timezone = null;
                    Long timestampNow = null;
                    Integer port = null;
                    Integer httpsPort = null;
                    int auth = 0;
                    // These are the defaults for missing keys. With auth left at 0, a response
                    // with no auth field is rejected below.
                    int maxConnections = 1;
                    boolean trial = false;
                    while (reader.hasNext()) {
                        String nextName = reader.nextName();
                        nextName.getClass();
                        // A user_info that is not an object falls through to the server_info test
                        // and is then skipped at the bottom of the loop.
                        if (nextName.equals("user_info") && reader.peek() == JsonToken.BEGIN_OBJECT) {
                            reader.beginObject();
                            while (reader.hasNext()) {
                                String field = reader.nextName();
                                field.getClass();
                                switch (field) {
                                    case "exp_date":
                                        expDate = AppUtils.readLongOrNull(reader);
                                        continue;
                                    case "allowed_output_formats":
                                        // A non-array value resets the formats to the shared empty
                                        // list. Inside an array, entries read as null are left
                                        // out.
                                        if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                                            reader.skipValue();
                                            formats = EmptyLists.INSTANCE;
                                        } else {
                                            ArrayList arrayList2 = new ArrayList();
                                            formats = arrayList2;
                                            reader.beginArray();
                                            while (reader.hasNext()) {
                                                String format = AppUtils.readScalarString(reader);
                                                if (format != null) {
                                                    arrayList2.add(format);
                                                }
                                            }
                                            reader.endArray();
                                        }
                                        continue;
                                    case "active_cons":
                                        activeCons = AppUtils.readIntOrDefault(reader, 0);
                                        continue;
                                    case "status":
                                        status = AppUtils.readScalarString(reader);
                                        if (status == null) {
                                            status = "";
                                        }
                                        continue;
                                    case "max_connections":
                                        maxConnections = AppUtils.readIntOrDefault(reader, 1);
                                        continue;
                                    case "username":
                                        username = AppUtils.readScalarString(reader);
                                        continue;
                                    case "auth":
                                        auth = AppUtils.readIntOrDefault(reader, 0);
                                        continue;
                                    case "is_trial": {
                                        String value = AppUtils.readScalarString(reader);
                                        // Only a trimmed value of exactly "1" marks a trial.
                                        // "true", "0" or a missing key give false.
                                        trial = AppUtils.areEqual(value != null ? StringUtils.trim(value).toString() : null, "1");
                                        continue;
                                    }
                                    case "message":
                                        message = AppUtils.readScalarString(reader);
                                        continue;
                                    case "created_at":
                                        createdAt = AppUtils.readLongOrNull(reader);
                                        continue;
                                    default:
                                        break;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            continue;
                        }
                        if (nextName.equals("server_info") && reader.peek() == JsonToken.BEGIN_OBJECT) {
                            reader.beginObject();
                            while (reader.hasNext()) {
                                String field = reader.nextName();
                                field.getClass();
                                switch (field) {
                                    case "timezone":
                                        timezone = AppUtils.readScalarString(reader);
                                        continue;
                                    case "port": {
                                        int intOrDefault = AppUtils.readIntOrDefault(reader, 0);
                                        // Ports outside 1 to 65535 are stored as null. 8080 is
                                        // kept, while 0 (also the read default) or 70000 become
                                        // null. https_port follows the same rule.
                                        port = 1 <= intOrDefault && intOrDefault < 65536 ? Integer.valueOf(intOrDefault) : null;
                                        continue;
                                    }
                                    case "https_port": {
                                        int intOrDefault = AppUtils.readIntOrDefault(reader, 0);
                                        httpsPort = 1 <= intOrDefault && intOrDefault < 65536 ? Integer.valueOf(intOrDefault) : null;
                                        continue;
                                    }
                                    case "timestamp_now":
                                        timestampNow = AppUtils.readLongOrNull(reader);
                                        continue;
                                    default:
                                        break;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            continue;
                        }
                        // Top-level keys other than user_info and server_info, or those two when
                        // they are not objects, are skipped here.
                        reader.skipValue();
                    }
                    reader.endObject();
                    // The check runs only after the whole object has been consumed, so the reader
                    // sits past the response either way. auth 0 throws BAD_CREDENTIALS with the
                    // message "auth=0".
                    if (auth != 1) {
                        throw new ApiException(ErrorKind.BAD_CREDENTIALS, SignFormatKt.concat("auth=", auth));
                    }
                    return new AccountInfo(status, message, maxConnections, expDate, formats, activeCons, createdAt, trial, username, timezone, timestampNow, port, httpsPort);
                }
                case 17: {
                    GuideWindow guideWindow = (GuideWindow) obj;
                    guideWindow.getClass();
                    return guideWindow.key;
                }
                case 18: {
                    GuideWindow guideWindow = (GuideWindow) obj;
                    guideWindow.getClass();
                    return -guideWindow.rank;
                }
                default: {
                    JsonReader reader = (JsonReader) obj;
                    ExecutorService executorService2 = ApiClient.EXECUTOR;
                    reader.getClass();
                    ArrayList arrayList3 = new ArrayList();
                    // A non-object response is skipped, and an empty program list is returned
                    // without sorting.
                    if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                        reader.skipValue();
                    } else {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String nextName = reader.nextName();
                            nextName.getClass();
                            // Only an epg_listings key holding an array is read. Other keys, or
                            // epg_listings with a non-array value, are skipped.
                            if (!nextName.equals("epg_listings") || reader.peek() != JsonToken.BEGIN_ARRAY) {
                                reader.skipValue();
                                continue;
                            }
                            reader.beginArray();
                            while (reader.hasNext()) {
                                if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                    reader.skipValue();
                                    continue;
                                }
                                reader.beginObject();
                                long start = 0L;
                                long stop = 0L;
                                String title = "";
                                String description = "";
                                while (reader.hasNext()) {
                                    String field = reader.nextName();
                                    field.getClass();
                                    switch (field) {
                                        case "description":
                                            description = ActivityThemeHelper.sanitize(AppUtils.readScalarString(reader));
                                            continue;
                                        case "start_timestamp": {
                                            Long seconds = AppUtils.readLongOrNull(reader);
                                            // Timestamps arrive in seconds and are stored in
                                            // milliseconds, so 60 becomes 60000. A missing or
                                            // unreadable value becomes 0.
                                            start = (seconds != null ? seconds.longValue() : 0L) * 1000L;
                                            continue;
                                        }
                                        case "stop_timestamp": {
                                            Long seconds = AppUtils.readLongOrNull(reader);
                                            stop = (seconds != null ? seconds.longValue() : 0L) * 1000L;
                                            continue;
                                        }
                                        case "title":
                                            title = ActivityThemeHelper.sanitize(AppUtils.readScalarString(reader));
                                            continue;
                                        default:
                                            break;
                                    }
                                    reader.skipValue();
                                }
                                reader.endObject();
                                // A program is kept only when it has a positive start and ends
                                // after it starts. A missing stop (0), or stop equal to start,
                                // drops the entry.
                                if (start > 0L && stop > start) {
                                    arrayList3.add(new Program(StringUtils.trim(title).toString(), StringUtils.trim(description).toString(), start, stop));
                                }
                            }
                            reader.endArray();
                        }
                        reader.endObject();
                        // Lists of more than one program are sorted with Comparator2 kind 16, so
                        // the result follows that order rather than the order of the JSON.
                        if (arrayList3.size() > 1) {
                            Comparator2 comparator = new Comparator2((byte) 16);
                            if (arrayList3.size() > 1) {
                                Collections.sort(arrayList3, comparator);
                            }
                        }
                    }
                    return arrayList3;
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally. The throw keyword here only satisfies Java's
            // flow rules.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from the JSON reader without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
