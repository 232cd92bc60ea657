/*
 * A single callback class whose kind byte selects one of fourteen actions on the target object.
 * Kinds 0 to 12 each cast the target to a specific type, and any other value fetches movie
 * details. Many actions return Unit.INSTANCE; others return the result of a helper call, a
 * downloaded file or null, the target integer, or a boolean. Kind 1 is a long-running worker that
 * drains queued guide ids from the activity's shared sets until the activity is destroyed. Checked
 * exceptions from any branch are rethrown unchecked.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.pritatro.player.legacy.MoveActivity;
import com.pritatro.player.support.SupportActivity;
import com.pritatro.player.ui.CatchUpGuideActivity;
import com.pritatro.player.ui.CategoriesActivity;
import com.pritatro.player.ui.IntlActivity;
import com.pritatro.player.ui.LockedCategoriesActivity;
import com.pritatro.player.ui.MultiScreenActivity;
import com.pritatro.player.ui.SettingsActivity;
import com.pritatro.player.ui.StbGuideActivity;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class DispatchTask implements Callback {
    /**
     * Selects the branch in invoke; values outside 0 to 12 fall through to the default case.
     */
    public final byte kind;
    public final Object target;

    public DispatchTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        try {
            byte kind = this.kind;
            // Read only by kind 11, where it supplies the true result.
            boolean z = true;
            File file = null;
            int zero = 0;
            switch(kind) {
                case 0: {
                    ((CatchUpGuideView) this.target).invalidate();
                    return Unit.INSTANCE;
                }
                case 1: {

                    CatchUpGuideActivity h = (CatchUpGuideActivity) this.target;
                    ApiClient client = LiveState.client;
                    // Without a client, the worker returns at once.
                    if (client != null) {
                        // Each pass picks at most one id while holding the finishedIds lock, then
                        // fetches it outside the lock.
                        while (!h.destroyed) {
                            LoadAttempt attempt = new LoadAttempt();
                            Integer id = null;
                            boolean commitNow = false;
                            synchronized (h.finishedIds) {
                                // First preference is a placeholder id that is also in the
                                // finished set.
                                for (Object candidate : h.placeholders) {
                                    int cur = ((Number) candidate).intValue();
                                    if (h.finishedIds.contains(cur)) {
                                        id = (Integer) candidate;
                                        break;
                                    }
                                }
                                Integer skippedId;
                                // Second preference, used only when no finished placeholder
                                // exists, is a placeholder id found in the skipped set.
                                if (id == null) {
                                    Integer found = null;
                                    for (Object candidate : h.placeholders) {
                                        if (h.skippedIds.contains(((Number) candidate).intValue())) {
                                            found = (Integer) candidate;
                                            break;
                                        }
                                    }
                                    skippedId = found;
                                } else {
                                    skippedId = null;
                                }
                                if (id != null) {
                                    h.finishedIds.remove(id);
                                    commitNow = true;
                                } else if (skippedId == null) {
                                    Iterable set = h.finishedIds;
                                    Object first;
                                    if (set instanceof List) {
                                        List list = (List) set;
                                        first = list.isEmpty() ? null : list.get(0);
                                    } else {
                                        Iterator iterator = set.iterator();
                                        first = iterator.hasNext() ? iterator.next() : null;
                                    }
                                    id = (Integer) first;
                                    if (id != null) {
                                        h.finishedIds.remove(id.intValue());
                                    }
                                } else {
                                    // A skipped id is marked on the attempt and taken out of the
                                    // skipped set before fetching.
                                    attempt.fromSkipped = true;
                                    h.skippedIds.remove(skippedId);
                                    id = skippedId;
                                    commitNow = true;
                                }
                            }
                            // When nothing is queued, the worker polls again after 300 ms instead
                            // of spinning.
                            if (id == null) {
                                Thread.sleep(300L);
                                continue;
                            }
                            try {
                                try {
                                    Throttle instance = Throttle.instance;
                                    // The flag passed is the inverse of commitNow, so only the
                                    // fallback pick of the first finished id runs with it set.
                                    Throttle.withFlag(!commitNow, new FetchTask(attempt, h, id, client, (byte) 0));
                                } catch (Exception e) {
                                    // Interruption ends the worker. Any other failure posts a UI
                                    // update with the cached programmes for the id, or with an
                                    // empty list when none are cached.
                                    if (e instanceof InterruptedException) {
                                        break;
                                    }
                                    int id6 = id;
                                    List list2 = (List) h.programCache.get(id);
                                    if (list2 == null) {
                                        list2 = EmptyList.INSTANCE;
                                    }
                                    h.runOnUiThread(new UiUpdateTask((byte) 0, id6, h, list2));
                                }
                            } finally {
                                // Re-acquire the lock once the fetch is done
                                synchronized (h.finishedIds) {
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    CategoriesActivity h2 = (CategoriesActivity) this.target;
                    return DeviceUtils.fromActivity(h2);
                }
                case 3: {
                    IntlActivity h3 = (IntlActivity) this.target;
                    return DeviceUtils.fromActivity(h3);
                }
                case 4: {
                    LockedCategoriesActivity h4 = (LockedCategoriesActivity) this.target;
                    return DeviceUtils.fromActivity(h4);
                }
                case 5: {
                    MoveActivity h5 = (MoveActivity) this.target;
                    // Only a Success result leads to a download; any other result logs a failure
                    // and returns null.
                    Release release = Prefs.fetchRelease("https://updates.example/apps/player.json", 0);
                    Success success = null;
                    if (release instanceof Success) {
                        success = (Success)release;
                    }
                    if (success != null) {
                        String str = "com.example.player";
                        // Download progress is routed through an ActionDispatcher of kind 6 bound
                        // to the same activity.
                        file = Prefs.download(h5, success.value, str, new ActionDispatcher(h5, (byte) 6));
                    }
                    else {
                        Logger2.fail("no release");
                    }
                    return file;
                }
                case 6: {
                    ((MultiScreenActivity) this.target).popupMenu = null;
                    return Unit.INSTANCE;
                }
                case 7: {
                    Session h7 = (Session) this.target;
                    Context appContext = LiveState.appContext;
                    // Records whether a client existed before signing in; the state is marked
                    // initialized only in that case.
                    if (LiveState.client != null) {
                        zero = 1;
                    }
                    LiveState.signIn(h7.account);
                    if (zero != 0) {
                        LiveState.initialized = true;
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    return (Integer) this.target;
                }
                case 9: {
                    ValueHolder settings = (ValueHolder) this.target;
                    Object obj = settings.value;
                    if (obj != null) {
                        ((SettingsRow) obj).refresh();
                        return Unit.INSTANCE;
                    }
                    // An unset holder value is reported as the uninitialized boostRow property.
                    AppUtils.throwUninitialized("boostRow");
                    throw null;
                }
                case 10: {
                    Dialog dialog = (Dialog) this.target;
                    dialog.dismiss();
                    return Unit.INSTANCE;
                }
                case 11: {
                    SupportActivity h7 = (SupportActivity) (Context) this.target;
                    int screenHeightDp = h7.getResources().getConfiguration().screenHeightDp;
                    // Screens shorter than 480 dp give true; for example, 400 dp gives true and
                    // 480 dp gives false.
                    if (screenHeightDp < 480) {
                        return Boolean.valueOf(z);
                    }
                    return Boolean.valueOf(false);
                }
                case 12: {
                    Player player = (Player) this.target;
                    Object obj = player.getParameters();
                    ChunkSource current = (ChunkSource) obj;
                    current.getClass();
                    // The builder starts from the current parameters, sets flag 3 to true, and the
                    // rebuilt parameters replace the old ones.
                    ChunkSourceBuilder builder = new ChunkSourceBuilder(current);
                    builder.setFlag(3, true);
                    player.setParameters(new ChunkSource(builder));
                    return Unit.INSTANCE;
                }
                default: {
                    MovieInfo a = (MovieInfo)this.target;
                    return ContentRepository.fetchDetails(a);
                }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
