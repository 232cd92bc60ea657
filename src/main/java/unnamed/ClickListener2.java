/*
 * Handles clicks for three screens in one listener class, chosen by the kind byte given at
 * construction. target, argument and extra are untyped and are cast differently in each branch, so
 * a caller must pass objects that match its kind or the click fails with a ClassCastException.
 * Kind 0 starts catch-up playback of a channel's guide window, kind 1 runs a settings row action
 * and then refreshes the screen, and any other kind applies a track choice and closes its dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.pritatro.player.ui.CatchUpActivity;
import com.pritatro.player.ui.SettingsActivity;
import com.pritatro.player.vod.VodPlayerActivity;

public final class ClickListener2 implements View.OnClickListener {
    public final Object extra;
    public final byte kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void onClick(final View view) {
        final byte kind = this.kind;
        final Object extra = this.extra;
        final Object argument = this.argument;
        final Object target = this.target;
        switch (kind) {
            default: {
                final TrackChoice trackChoice = (TrackChoice)target;
                final TrackState trackState = (TrackState)argument;
                final Dialog dialog = (Dialog)extra;
                // The choice's callback runs first. Then trackState.value is set only when the
                // choice is selected; it is never reset to false here. The dialog is dismissed
                // last in every case.
                trackChoice.callback.run();
                if (trackChoice.selected) {
                    trackState.value = true;
                }
                dialog.dismiss();
                return;
            }
            case 1: {
                final SettingsRow updateInfo = (SettingsRow)target;
                final SettingsActivity settingsActivity = (SettingsActivity)argument;
                final LinearLayout linearLayout = (LinearLayout)extra;
                updateInfo.callback.invoke();
                // The rows are refreshed after the row's action runs, so the help that follows is
                // shown against the updated rows.
                settingsActivity.refreshRows();
                // Help is shown again only on non-compact layouts and while the row still has
                // focus. The flag passed along says whether the help box is visible, meaning its
                // alpha is above 0.
                if (!settingsActivity.isCompact() && linearLayout.hasFocus()) {
                    final View helpBox = settingsActivity.helpBox;
                    if (helpBox == null) {
                        AppUtils.throwUninitialized("helpBox");
                        throw null;
                    }
                    boolean b;
                    if (helpBox.getAlpha() > 0.0f) {
                        b = true;
                    }
                    else {
                        b = false;
                    }
                    settingsActivity.showHelpFor(updateInfo, b);
                }
                return;
            }
            case 0: {
                final CatchUpActivity catchUpActivity = (CatchUpActivity)target;
                final Channel channel = (Channel)argument;
                final GuideWindow guideWindow = (GuideWindow)extra;
                final ApiClient client = LiveState.client;
                // With no client, the click does nothing.
                if (client != null) {
                    // The stream URL and the resume key are both derived from the channel id and
                    // the guide window. The key is used to look up the resume items passed to
                    // launch, and is also passed to buildMovieItem.
                    final String buildStreamUrl = ApiClient.timeshiftUrlFor(client, channel.id, guideWindow);
                    final String archiveUrl = CloseUtils.resumeKey(channel.id, guideWindow);
                    final MediaItem mediaItem = AppUtils.buildMovieItem(catchUpActivity, channel, guideWindow, buildStreamUrl, archiveUrl);
                    final MediaItem pendingItem = VodPlayerActivity.pendingItem;
                    ActivityLauncher.launch(catchUpActivity, mediaItem, CloseUtils.resumeItems(archiveUrl), EmptyLists.INSTANCE);
                }
                return;
            }
        }
    }

    /**
     * The arguments come in the order target, argument, extra, kind, which differs from the order
     * of the fields.
     */
    public ClickListener2(final Object target, final Object argument, final Object extra, final byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }
}
