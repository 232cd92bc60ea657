/*
 * Handles clicks for many screens in one listener class, choosing a branch by the kind byte given
 * at construction and casting target and argument to what that branch expects. Kinds 0 to 8 cover
 * these actions: opening a browse item, closing a dialog before a callback, hiding category
 * groups, starting playback, toggling my-list membership, opening a trailer, editing the guide's
 * country and service selection, committing a typed channel number, and delayed row help. Any
 * other kind hides the guide side panel and then completes a callback. The only state is the three
 * final fields, so each instance serves one fixed pairing of objects.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pritatro.player.R;
import com.pritatro.player.ui.CategoriesActivity;
import com.pritatro.player.ui.IntlActivity;
import com.pritatro.player.ui.PlayerActivity;
import com.pritatro.player.ui.SettingsActivity;
import com.pritatro.player.ui.StbGuideActivity;
import com.pritatro.player.vod.BrowseActivity;
import com.pritatro.player.vod.DetailActivity;
import com.pritatro.player.vod.TrailerActivity;
import com.pritatro.player.vod.VodPlayerActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ClickListener3 implements View.OnClickListener {
    /**
     * This selects the branch in onClick. Values outside 0 to 8 fall to the side-panel branch. A
     * kind that does not match the stored objects fails when they are cast at click time.
     */
    public final byte kind;
    public final Object argument;
    public final Object target;

    @Override
    public final void onClick(final View view) {
        final byte kind = this.kind;
        final Object argument = this.argument;
        final Object target = this.target;
        switch (kind) {
            default: {
                final StbGuideActivity stbGuideActivity = (StbGuideActivity)target;
                final Callback callback = (Callback)argument;
                // The panel is hidden before the callback runs, so the callback sees the panel
                // already closed.
                stbGuideActivity.hideSidePanel();
                callback.onComplete();
                return;
            }
            case 8: {
                final SettingsActivity settingsActivity = (SettingsActivity)target;
                final SettingsRow updateInfo = (SettingsRow)argument;
                // The row is passed to showHelpWithDelay with the fixed value 7000L.
                settingsActivity.showHelpWithDelay(updateInfo, 7000L);
                return;
            }
            case 7: {
                final EditText editText = (EditText)target;
                final PlayerActivity playerActivity = (PlayerActivity)argument;
                // Only digit characters survive the filter; for example, "12-34a5" becomes
                // "12345". takeLast is then given 5 to bound the result.
                final String string = editText.getText().toString();
                final StringBuilder filterTo = new StringBuilder();
                for (int length = string.length(), i = 0; i < length; ++i) {
                    final char char1 = string.charAt(i);
                    if (Character.isDigit(char1)) {
                        filterTo.append(char1);
                    }
                }
                final String digits = StringUtils.takeLast(filterTo.toString(), 5);
                final Object systemService = playerActivity.getSystemService("input_method");
                final StringBuilder numberBuffer = playerActivity.numberBuffer;
                ((InputMethodManager)systemService).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                playerActivity.hideKeypad();
                // With no digits, the pending number is left untouched. Otherwise the buffer is
                // cleared and refilled rather than appended to, and then it is committed.
                if (digits.length() > 0) {
                    numberBuffer.setLength(0);
                    numberBuffer.append(digits);
                    playerActivity.commitChannelNumber();
                    return;
                }
                return;
            }
            case 6: {
                final IntlActivity intlActivity = (IntlActivity)target;
                final ViewHolder viewHolder = (ItemHolder)argument;
                final Marker marker = (Marker)CollectionUtils.getOrNull(viewHolder.position(), intlActivity.items);
                // A null marker, such as one for a position missing from items, ends the click
                // with no change.
                if (marker == null) {
                    break;
                }
                // SWITCH flips the guide's enabled flag, TOGGLE_ALL toggles every country, and
                // other items toggle a single entry.
                if (!marker.equals(FixedRows.SWITCH)) {
                    if (!marker.equals(FixedRows.TOGGLE_ALL)) {
                        if (marker instanceof CountryItem) {
                            // The stored selection is copied into a LinkedHashSet, which keeps its
                            // order, and written back whole with setSelected. A failed remove
                            // means the code was absent, so it is added, which toggles its
                            // membership.
                            final Set<String> mutableSet = new LinkedHashSet<>(GuideRepository.getSelected());
                            final String code = ((CountryItem)marker).country.code;
                            if (!mutableSet.remove(code)) {
                                mutableSet.add(code);
                            }
                            GuideRepository.setSelected(mutableSet);
                        }
                        else if (marker instanceof ServiceItem) {
                            // Service entries share the selection set with country codes and are
                            // told apart by the "svc:" prefix. For example, service id "abc" is
                            // stored as "svc:abc".
                            final String concat = "svc:".concat(((ServiceItem) marker).service.id);
                            final Set<String> mutableSet2 = new LinkedHashSet<>(GuideRepository.getSelected());
                            if (!mutableSet2.remove(concat)) {
                                mutableSet2.add(concat);
                            }
                            GuideRepository.setSelected(mutableSet2);
                        }
                        else {
                            // Header items are ignored and return before the rebind below. Any
                            // marker type not handled above throws PlayerException.
                            if (!(marker instanceof HeaderItem)) {
                                throw new PlayerException();
                            }
                            return;
                        }
                    }
                    else {
                        final ArrayList<String> countryCodes = intlActivity.getCountryCodes();
                        final Set selected = GuideRepository.getSelected();
                        final Set<String> mutableSet3 = new LinkedHashSet<String>(selected);
                        // Deselects all codes if any of them is selected, otherwise selects all.
                        toggle: {
                            if (!countryCodes.isEmpty()) {
                                for (final String s : countryCodes) {
                                    if (!mutableSet3.contains(s)) {
                                        continue;
                                    }
                                    // For example, with codes {DE, FR} and selection {FR, svc:x},
                                    // FR is found, so DE and FR are both removed, leaving {svc:x}.
                                    // From {svc:x}, the loop finds nothing and both codes are
                                    // added. Service entries are never touched, and an empty code
                                    // list adds nothing.
                                    mutableSet3.removeAll(CollectionUtils.toSet(countryCodes));
                                    break toggle;
                                }
                            }
                            mutableSet3.addAll(countryCodes);
                        }
                        GuideRepository.setSelected(mutableSet3);
                    }
                    final ViewGroup recycler = intlActivity.recycler;
                    if (recycler == null) {
                        AppUtils.throwUninitialized("recycler");
                        throw null;
                    }
                    int childCount;
                    int index;
                    // Each attached child whose holder is an ItemHolder is bound again so it shows
                    // the new selection. After that, the count is updated.
                    for (childCount = recycler.getChildCount(), index = 0; index < childCount; ++index) {
                        final RecyclerView recycler2 = intlActivity.recycler;
                        if (recycler2 == null) {
                            AppUtils.throwUninitialized("recycler");
                            throw null;
                        }
                        final ViewHolder holder = recycler2.getChildViewHolder(recycler2.getChildAt(index));
                        ItemHolder itemHolder;
                        if (holder instanceof ItemHolder) {
                            itemHolder = (ItemHolder) holder;
                        }
                        else {
                            itemHolder = null;
                        }
                        if (itemHolder != null) {
                            intlActivity.bindItem(itemHolder);
                        }
                    }
                    intlActivity.updateCount();
                    return;
                }
                // SWITCH stores the opposite of the current enabled flag under "enabled" with
                // apply(). It then posts an update, rebuilds the items and posts a focus task to
                // the recycler, so that task runs after the current click handling ends.
                final boolean b = !GuideRepository.isEnabled();
                final SharedPreferences prefs = GuideRepository.prefs;
                if (prefs != null) {
                    prefs.edit().putBoolean("enabled", b).apply();
                    GuideRepository.postUpdate("");
                    intlActivity.rebuildItems();
                    final RecyclerView recycler3 = intlActivity.recycler;
                    if (recycler3 != null) {
                        recycler3.post(new FocusRunnable(intlActivity, (byte)1));
                        return;
                    }
                    AppUtils.throwUninitialized("recycler");
                    throw null;
                }
                AppUtils.throwUninitialized("prefs");
                throw null;
            }
            case 5: {
                final MovieDetails movieDetails = (MovieDetails)target;
                final DetailActivity detailActivity = (DetailActivity) argument;
                final String trailerId = movieDetails.trailerId;
                // Without a trailer id, the click does nothing. The id is sent to TrailerActivity
                // as the "id" extra.
                if (trailerId != null) {
                    detailActivity.startActivity(new Intent((Context) detailActivity, TrailerActivity.class).putExtra("id", trailerId));
                    return;
                }
                return;
            }
            case 4: {
                final DetailActivity detailActivity2 = (DetailActivity) target;
                final ActionTask2 actionTask2 = (ActionTask2) argument;
                final Context appContext = ContentRepository.appContext;
                final MovieInfo item = detailActivity2.item;
                if (item != null) {
                    // A true result from toggleMyList selects the "added" message, false the
                    // "removed" one. The toast is posted to the main thread before the task runs.
                    final int n2 = ContentRepository.toggleMyList(item) ? R.string.list_added : R.string.list_removed;
                    final MovieInfo itemForMessage = detailActivity2.item;
                    if (itemForMessage != null) {
                        // The message is formatted with the item's title and posted to the main
                        // handler. compute() then runs in this click handler after the post.
                        MainThread.handler.post(new ToastRunnable(detailActivity2, detailActivity2.getString(n2, new Object[] { itemForMessage.title }), false, (byte) 0));
                        actionTask2.compute();
                        return;
                    }
                }
                // This is reached when item is null, either before or after the list toggle.
                AppUtils.throwUninitialized("item");
                throw null;
            }
            case 3: {
                final DetailActivity detailActivity3 = (DetailActivity) target;
                final MediaItem mediaItem = (MediaItem) argument;
                final MediaItem pendingItem = VodPlayerActivity.pendingItem;
                // Playback is launched with 0L and an empty list, where the catch-up click passes
                // resume items.
                ActivityLauncher.launch(detailActivity3, mediaItem, 0L, EmptyLists.INSTANCE);
                return;
            }
            case 2: {
                final CategoriesActivity categoriesActivity = (CategoriesActivity)target;
                final ViewHolder viewHolder = (CategoryHolder)argument;
                final CategoryRow categoryRow = (CategoryRow) CollectionUtils.getOrNull(viewHolder.position(), categoriesActivity.rows);
                // A group header applies to the whole group through getGroupItems, a group row
                // applies to its own channel list, and a channel row applies to a one-element
                // list. Null or other row types are ignored.
                if (categoryRow instanceof GroupHeaderRow) {
                    final String name = ((GroupHeaderRow) categoryRow).group;
                    categoriesActivity.setGroupHidden(name, categoriesActivity.getGroupItems(name));
                    return;
                }
                if (categoryRow instanceof GroupRow) {
                    final GroupRow groupRow = (GroupRow)categoryRow;
                    categoriesActivity.setGroupHidden(groupRow.group, groupRow.channels);
                    return;
                }
                if (categoryRow instanceof ChannelRow) {
                    final ChannelRow channelRow = (ChannelRow)categoryRow;
                    categoriesActivity.setGroupHidden(channelRow.group, MathUtils.listOf(channelRow.channel));
                    return;
                }
                return;
            }
            case 1: {
                final Dialog dialog = (Dialog)target;
                final Callback callback2 = (Callback)argument;
                // The dialog is dismissed before the callback runs.
                dialog.dismiss();
                callback2.onComplete();
                return;
            }
            case 0: {
                final BrowseActivity browseActivity = (BrowseActivity) target;
                final MovieInfo movieInfo = (MovieInfo) argument;
                final MovieInfo selectedItem = BrowseActivity.selectedItem;
                browseActivity.openItem(movieInfo);
                return;
            }
        }
    }

    /**
     * The arguments come in the order target, argument, kind.
     */
    public ClickListener3(final Object target, final Object argument, final byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
