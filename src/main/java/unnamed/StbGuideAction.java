/*
 * Runs one StbGuideActivity action chosen by a byte code. Most codes start another activity or
 * call a method on the guide activity, then return Unit. Code 5 returns a Boolean instead, and
 * code 7 returns a newly inserted overlay View. Codes 4 and 9 both toggle the sort, and codes 10
 * and 12 both open the search dialog. Any code without its own case refreshes the channel list
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.pritatro.player.R;
import com.pritatro.player.ui.CatchUpGuideActivity;
import com.pritatro.player.ui.SettingsActivity;
import com.pritatro.player.ui.StbGuideActivity;
import com.pritatro.player.vod.BrowseActivity;

import java.util.List;
import java.util.Set;

public final class StbGuideAction implements Action {
    public final byte action;
    public final StbGuideActivity activity;

    public StbGuideAction(StbGuideActivity stbGuideActivity, byte b) {
        this.action = b;
        this.activity = stbGuideActivity;
    }

    @Override
    public final Object invoke() {
        byte b = this.action;
        // Passed as the channel id in case 8 when no channel is selected.
        int noChannel = -1;
        Unit unit = Unit.INSTANCE;
        StbGuideActivity stbGuideActivity = this.activity;
        switch (b) {
            case 0:
                {
                    // Codes 0 and 15 open BrowseActivity with kind MOVIE or SERIES.
                    Intent intent = new Intent(stbGuideActivity, BrowseActivity.class).putExtra("kind", "MOVIE");
                    intent.getClass();
                    stbGuideActivity.startActivity(intent);
                    return unit;
                }
            case 1:
                {
                    stbGuideActivity.startActivity(new Intent(stbGuideActivity, SettingsActivity.class));
                    return unit;
                }
            case 2:
                {
                    // Same settings screen as code 1, with the extra focus_update set to true.
                    stbGuideActivity.startActivity(new Intent(stbGuideActivity, SettingsActivity.class).putExtra("focus_update", true));
                    return unit;
                }
            case 3:
                {
                    stbGuideActivity.showSidePanel();
                    return unit;
                }
            case 4:
                {
                    stbGuideActivity.toggleSort();
                    return unit;
                }
            case 5:
                {
                    // Reports whether the device counts as a TV, boxed as a Boolean rather than
                    // Unit.
                    return Boolean.valueOf(DeviceUtils.isTv(stbGuideActivity));
                }
            case 6:
                {
                    stbGuideActivity.toggleFavorite();
                    return unit;
                }
            case 7:
                {
                    View overlay = new View(stbGuideActivity);
                    // The overlay is opaque black (ARGB 0xFF000000) and starts hidden.
                    overlay.setBackgroundColor(-16777216);
                    overlay.setVisibility(View.GONE);
                    View view = stbGuideActivity.surfaceView;
                    if (view == null) {
                        AppUtils.throwUninitialized("surface");
                        throw null;
                    }
                    ViewParent parent = view.getParent();
                    // getClass fails with a NullPointerException when the surface has no parent,
                    // before the cast.
                    parent.getClass();
                    ViewGroup viewGroup = (ViewGroup) parent;
                    SurfaceView view2 = stbGuideActivity.surfaceView;
                    if (view2 == null) {
                        AppUtils.throwUninitialized("surface");
                        throw null;
                    }
                    // Inserting at the surface's index + 1 puts the overlay directly after the
                    // surface in drawing order. The -1 sizes are MATCH_PARENT, so the overlay
                    // covers the parent.
                    viewGroup.addView(overlay, viewGroup.indexOfChild(view2) + 1, new FrameLayout.LayoutParams(-1, -1));
                    return overlay;
                }
            case 8:
                {
                    // The live lists changed: the channels are reloaded. The selection is kept by
                    // passing the selected channel's id, or -1 when selectedIndex falls outside
                    // channels.
                    if (!stbGuideActivity.isFinishing()) {
                        List list = stbGuideActivity.channels;
                        Channel channel = (Channel) CollectionUtils.getOrNull(stbGuideActivity.selectedIndex, list);
                        stbGuideActivity.refreshChannels(channel != null ? channel.id : noChannel);
                    }
                    return unit;
                }
            case 9:
                {
                    stbGuideActivity.toggleSort();
                    return unit;
                }
            case 10:
                {
                    stbGuideActivity.showSearchDialog();
                    return unit;
                }
            case 11:
                {
                    Context context = LiveState.appContext;
                    String string = stbGuideActivity.getString(R.string.favorites);
                    string.getClass();
                    // Switches to the favorites category, whose id is __favorites__ and whose
                    // label is localized, and saves the choice through LiveState.
                    LiveState.setCategoryAndSave(new Category("__favorites__", string, false));
                    return unit;
                }
            case 12:
                {
                    stbGuideActivity.showSearchDialog();
                    return unit;
                }
            case 13:
                {
                    stbGuideActivity.hideSidePanel();
                    return unit;
                }
            case 14:
                {
                    ((View) stbGuideActivity.overlaySupplier.get()).setVisibility(View.GONE);
                    return unit;
                }
            case 15:
                {
                    Intent intent = new Intent(stbGuideActivity, BrowseActivity.class).putExtra("kind", "SERIES");
                    intent.getClass();
                    stbGuideActivity.startActivity(intent);
                    return unit;
                }
            case 16:
                {
                    Intent intent = new Intent(stbGuideActivity, CatchUpGuideActivity.class);
                    stbGuideActivity.startActivity(intent);
                    return unit;
                }
            default:
                {
                    // Every code not listed above, 17 or higher or negative, lands here. It throws
                    // through throwUninitialized when the adapter has not been set yet.
                    BaseAdapter baseAdapter = stbGuideActivity.adapter;
                    if (baseAdapter == null) {
                        AppUtils.throwUninitialized("adapter");
                        throw null;
                    }
                    baseAdapter.notifyDataSetChanged();
                    return unit;
                }
        }
    }
}
