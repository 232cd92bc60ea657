/*
 * Runs one of thirteen unrelated behaviours per apply2 call. The kind byte fixed at construction
 * picks the behaviour, target is the captured receiver and input is the call's argument. Each
 * branch casts both to the types it expects, so a kind that does not match its target fails with
 * ClassCastException. The branches cover printing a collection element, movie equality, screen
 * updates on the browse, guide, player and list views, posting category selections, dp-to-pixel
 * conversion, error text formatting, and streaming a JSON array of media entries into MovieInfo
 * objects. Any throwable, checked or not, leaves unwrapped.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.pritatro.player.R;
import com.pritatro.player.legacy.MoveActivity;
import com.pritatro.player.ui.CatchUpGuideActivity;
import com.pritatro.player.ui.GuideActivity;
import com.pritatro.player.ui.PlayerActivity;
import com.pritatro.player.ui.SettingsActivity;
import com.pritatro.player.vod.BrowseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ActionDispatcher implements Mapper {

    /**
     * Selects the branch in apply2. Values 0 to 11 have their own cases, and any other value falls
     * through to the JSON parsing branch.
     */
    public final byte kind;

    /**
     * Captured receiver. Its runtime type must match what the branch chosen by kind casts it to.
     */
    public final Object target;

    public ActionDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply2(Object input) {
        try {
            // Only case 3 sets this and breaks out of the switch; every other case returns
            // directly.
            boolean result;
            switch (kind) {
                case 0:
                    BaseCollection collection = (BaseCollection) target;
                    // Keeps a collection that contains itself from being printed recursively.
                    return input == collection ? "(this Collection)" : String.valueOf(input);
                case 1:
                    MovieInfo movieInfo = (MovieInfo) target;
                    MovieInfo other = (MovieInfo) input;

                    // getClass serves as a null check, throwing NullPointerException for a null
                    // input.
                    other.getClass();
                    // Two entries are equal only when both provider and id match, so the same id 5
                    // under two different providers compares false.
                    if (other.provider != movieInfo.provider) return (Object) false;
                    if (other.id == movieInfo.id)
                        return (Object) true;
                    return (Object) false;
                case 2:
                    BrowseActivity browseActivity = (BrowseActivity) target;
                    Throwable error = (Throwable) input;

                    // A finishing activity is left untouched, so no views are changed while it
                    // closes.
                    if (!browseActivity.isFinishing()) {
                        if (error != null) {
                            // A failure is recorded and shown as text in the loading view; a null
                            // error instead triggers a content refresh.
                            browseActivity.loadFailed = true;

                            TextView textView = browseActivity.loading;
                            if (textView == null) {
                                // If throwUninitialized returns, the throw null that follows
                                // raises NullPointerException, so this path never reaches setText.
                                AppUtils.throwUninitialized("loading");
                                throw null;
                            }

                            textView.setText(R.string.load_failed_vod);
                        } else {
                            browseActivity.refreshContent(true);
                        }
                    }
                    return Unit.INSTANCE;
                case 3:
                    // True when the integer input is below the index's current value: 3 against a
                    // value of 5 gives true, and 5 against 5 gives false.
                    if (((Integer) input).intValue() < ((MutableIndex) target).value) {
                        result = true;
                    } else {
                        result = false;
                    }
                    break;
                case 4:
                    CatchUpGuideActivity catchUpGuideActivity = (CatchUpGuideActivity) target;
                    Channel channel = (Channel) input;
                    channel.getClass();

                    // Looks up the programme list cached under the channel's id; the channel must
                    // be non-null.
                    return (List) catchUpGuideActivity.programCache.get(channel.id);
                case 5:
                    GuideActivity guideActivity = (GuideActivity) target;
                    StatusState statusState = (StatusState) input;
                    // A null status hides the update button, but a button that currently has focus
                    // is left visible.
                    if (statusState == null) {
                        View view = guideActivity.updateButton;
                        if (view != null) {
                            if (view.hasFocus()) {
                                return Unit.INSTANCE;
                            }

                            View view2 = guideActivity.updateButton;
                            if (view2 != null) {
                                view2.setVisibility(View.GONE);
                                return Unit.INSTANCE;
                            }
                        }
                        AppUtils.throwUninitialized("updateBtn");
                        throw null;
                    }
                    if (!guideActivity.isFinishing()) {
                        TextView textView2 = guideActivity.updateButton;
                        if (textView2 == null) {
                            AppUtils.throwUninitialized("updateBtn");
                            throw null;
                        }

                        // Layouts that contain a tabMovies view get the short label; all others
                        // get the label formatted with the status version.
                        textView2.setText(guideActivity.findViewById(R.id.tabMovies) != null ? guideActivity.getString(R.string.update_button_short)
                            : guideActivity.getString(R.string.update_button, statusState.version));
                        View view3 = guideActivity.updateButton;
                        if (view3 != null) {
                            view3.setVisibility(View.VISIBLE);
                        } else {
                            AppUtils.throwUninitialized("updateBtn");
                            throw null;
                        }
                    }
                    return Unit.INSTANCE;
                case 6:
                    MoveActivity moveActivity = (MoveActivity) target;
                    int intValue = ((Integer) input).intValue();

                    // The selection is posted rather than run inline, so CategorySelectTask runs
                    // later on MainThread.handler with task kind 6.
                    android.os.Handler handler = MainThread.handler;
                    handler.post(new CategorySelectTask(moveActivity, intValue, (byte) 6));

                    return Unit.INSTANCE;
                case 7:
                    PlayerActivity playerActivity = (PlayerActivity) target;
                    ((Boolean) input).getClass();
                    // Earlier postings are removed first, so the runnable runs three seconds after
                    // the latest call.
                    playerActivity.handler.removeCallbacks(playerActivity.bannerHideRunnable);
                    playerActivity.handler.postDelayed(playerActivity.bannerHideRunnable, 3000L);
                    return Unit.INSTANCE;
                case 8:
                    Throwable failure = (Throwable) target;
                    Context context = (Context) input;
                    context.getClass();
                    String message = "";
                    // MessageException text is shown as it is, SslError gets a fixed string, and
                    // everything else is mapped by errorMessageFor. The result is the account
                    // failure text followed by that detail in parentheses.
                    if (failure instanceof MessageException) {
                        message = failure.getMessage();
                    } else if (failure instanceof SslError) {
                        message = context.getString(R.string.ssl_forced_failed);
                    } else {
                        message = AppUtils.errorMessageFor(context, failure);
                    }
                    return context.getString(R.string.acct_failed) + " (" + message + ")";
                case 9:
                    SettingsActivity settingsActivity = (SettingsActivity) target;
                    int intValue2 = ((Integer) input).intValue();
                    android.os.Handler handler2 = MainThread.handler;
                    // Same as case 6 but for the settings screen, with task kind 8.
                    handler2.post(new CategorySelectTask(settingsActivity, intValue2, (byte) 8));

                    return Unit.INSTANCE;
                case 10:
                    Resources resources = (Resources) target;
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the input in dp is scaled by the
                    // display density and then truncated toward zero. At density 1.5, 10 dp gives
                    // 15 pixels and 3 dp gives 4, since 4.5 is truncated.
                    return Integer.valueOf((int)
                        TypedValue.applyDimension(
                            1,
                            ((Integer) input).intValue(),
                            resources.getDisplayMetrics())
                    );
                case 11:
                    android.widget.TextView textView3 = (android.widget.TextView) target;
                    List list = (List) input;
                    list.getClass();

                    // Shows at most the first two list items, one per line, and hides the view
                    // entirely when the list is empty.
                    textView3.setText(CollectionUtils.joinToString(
                        CollectionUtils.take(2, list), "\n", null, null, 62));
                    textView3.setVisibility(!list.isEmpty() ? View.VISIBLE : View.GONE);

                    return Unit.INSTANCE;
                default:
                    MediaType mediaType = (MediaType) target;
                    JsonReader jsonReader = (JsonReader) input;

                    jsonReader.getClass();
                    // The initial capacity is larger for movie lists than for other media types.
                    ArrayList arrayList = new ArrayList(mediaType == MediaType.MOVIE ? 12000 : 2000);
                    // A top-level value that is not an array is skipped whole and yields an empty
                    // list. Array elements that are not objects are skipped the same way.
                    if (jsonReader.peek() != JsonToken.BEGIN_ARRAY) {
                        jsonReader.skipValue();
                    } else {
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            if (jsonReader.peek() != JsonToken.BEGIN_OBJECT) {
                                jsonReader.skipValue();
                            } else {
                                // Per-entry defaults: stream id -1, empty name, no rating or icon,
                                // extension mp4 and time 0. They are reset for every object.
                                int[] categoryIds = new int[0];
                                jsonReader.beginObject();
                                int categoryId = -1;
                                String name = "";
                                String rating = null;
                                String extension = "mp4";
                                String icon = null;

                                long _durationSeconds = 0L;
                                int streamId = -1;
                                while (jsonReader.hasNext()) {
                                    String nextName = jsonReader.nextName();
                                    nextName.getClass();

                                    switch (nextName) {
                                        // Each key pair feeds one field, so whichever key appears
                                        // later in the object wins. The icon and time key pairs
                                        // behave the same way.
                                        case "stream_id":
                                        case "series_id":
                                            streamId = AppUtils.readIntOrDefault(jsonReader, -1);
                                            break;
                                        case "name":
                                            name = AppUtils.readScalarString(jsonReader);
                                            if (name == null) {
                                                name = "";
                                            }
                                            break;
                                        case "stream_icon":
                                        case "cover":
                                            String iconValue = AppUtils.readScalarString(jsonReader);
                                            // Blank icon values are stored as null rather than as
                                            // empty text.
                                            if (iconValue != null && !StringUtils.isBlank(iconValue)) {
                                                icon = iconValue;
                                            } else {
                                                icon = null;
                                            }
                                            break;
                                        case "added":
                                        case "last_modified":
                                            Long time = AppUtils.readLongOrNull(jsonReader);
                                            _durationSeconds = time != null ? time : 0L;
                                            break;
                                        case "rating":
                                            String ratingValue = AppUtils.readScalarString(jsonReader);
                                            // A blank rating, or a rating of "0", counts as no
                                            // rating.
                                            rating = ratingValue != null && !StringUtils.isBlank(ratingValue)
                                                && !ratingValue.equals("0") ? ratingValue : null;
                                            break;
                                        case "category_id":
                                            categoryId = AppUtils.readIntOrDefault(jsonReader, -1);
                                            break;
                                        case "category_ids":
                                            categoryIds = AppUtils.readIntArray(jsonReader);
                                            break;
                                        case "container_extension":
                                            String extensionValue = AppUtils.readScalarString(jsonReader);
                                            if (extensionValue == null) {
                                                extensionValue = "mp4";
                                            }
                                            // Locale.ROOT keeps the result independent of the
                                            // device locale, so MKV becomes mkv.
                                            extension = extensionValue.toLowerCase(Locale.ROOT);
                                            extension.getClass();
                                            break;
                                        default:
                                            jsonReader.skipValue();
                                            break;
                                    }
                                }
                                jsonReader.endObject();

                                // category_id is used only when category_ids gave no values. For
                                // example, category_id 7 with no array gives {7}, while a negative
                                // id leaves the array empty.
                                if (categoryIds.length == 0 && categoryId >= 0) {
                                    categoryIds = new int[]{categoryId};
                                }

                                // Entries without a non-negative id, or with a blank name, are
                                // dropped. The stored name is trimmed.
                                if (streamId >= 0 && !StringUtils.isBlank(name)) {
                                    arrayList.add(new MovieInfo(mediaType, streamId, StringUtils.trim(name).toString(), icon, _durationSeconds, rating, categoryIds, extension));
                                }
                            }
                        }

                        jsonReader.endArray();
                    }

                    return arrayList;
            }

            return Boolean.valueOf(result);
        } catch (Throwable thrown) {
            // Everything thrown inside the switch, including ClassCastException from a kind and
            // target mismatch, passes to the caller as it is.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions, such as those of the JSON reader, unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
