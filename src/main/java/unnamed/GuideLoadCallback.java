/*
 * Handles the outcome of the guide's initial load, receiving a Throwable, or null on success,
 * through the Mapper interface. Bad-credential and inactive-account errors clear the stored
 * account and send the user to LoginActivity; other errors leave the activity showing a retryable
 * error. On success it marks channels ready, may queue a slow background refresh of the visible
 * categories, fills the guide view, then consumes any pending play request from Prefs.
 */
package unnamed;

import android.content.Intent;

import com.pritatro.player.R;
import com.pritatro.player.ui.GuideActivity;
import com.pritatro.player.ui.LoginActivity;
import com.pritatro.player.vod.BrowseActivity;

import java.util.ArrayList;

/** Completion callback for the guide's initial load — updates the UI or surfaces an error. */
public final class GuideLoadCallback implements Mapper {
    public final GuideActivity activity;
    public final boolean refresh;

    public GuideLoadCallback(GuideActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    // Either the guide appears or an error tells the user what to do.
    @Override
    public final Object apply2(Object o) {
        final GuideActivity self = activity;
        Throwable error = (Throwable) o;
        // A finishing activity is left untouched, whatever the outcome.
        if (self.isFinishing()) return Unit.INSTANCE;
        if (error != null) {
            // Errors that aren't ApiException have no kind and take the retryable branch.
            ApiException api = error instanceof ApiException ? (ApiException) error : null;
            ErrorKind kind = api != null ? api.kind : null;
            if (kind == ErrorKind.BAD_CREDENTIALS || kind == ErrorKind.ACCOUNT_INACTIVE) {
                String msg = AppUtils.errorMessageFor(self, error);
                MainThread.handler.post(new ToastRunnable(self, msg, true, (byte) 0));
                LiveState.clearAccount();
                self.startActivity(new Intent(self, LoginActivity.class));
                self.finish();
            } else {
                // canRetry lets the activity retry the load on the next OK press.
                self.canRetry = true;
                self.titleView.setText(R.string.load_failed);
                self.metaView.setText(R.string.press_ok_retry);
                (self.descView != null ? self.descView : self.metaView).setText(
                        AppUtils.errorMessageFor(self, error));
            }
            return Unit.INSTANCE;
        }
        self.channelsReady = true;

        // On a refresh, queue the intl lists for a slow background refresh, only once.
        if (refresh && GuideRepository.isActive() && !GuideRepository.loading) {
            GuideRepository.loading = true;
            Iterable channels = GuideRepository.getVisibleChannels();
            ArrayList<String> warm = new ArrayList<>(CollectionLimitsKt.collectionSizeOrDefault(channels));
            // Each visible category is queued under its id without the "int:" prefix.
            for (Category c : (Iterable<Category>) channels) {
                warm.add(StringUtils.removePrefix(c.categoryId, "int:"));
            }
            AppLog.log("I", "intl", "refresh: " + warm.size() + " lists, slowly");
            GuideRepository.eventExecutor.execute(new ActionRunnable(warm, (byte) 15));
        }

        self.guideView.setChannels(LiveState.currentStreams, LiveState.getLastStream());
        self.updateChannelsButton();
        self.guideView.requestFocus();
        self.selectCurrentChannel();

        // A pending action: drop it, play the channel, or open the browser for a media kind.
        PendingPlayRequest pending = Prefs.pendingPlay;
        if (pending != null) {
            // Dispatch is by ordinal: 0 just drops the request, 1 drops it and plays only if the
            // selected channel is the last stream, and any later ordinal opens BrowseActivity for
            // the request's media kind.
            switch (pending.action.ordinal()) {
                case 0:
                    Prefs.pendingPlay = null;
                    break;
                case 1:
                    Prefs.pendingPlay = null;
                    if (self.currentStreamId == LiveState.getLastStream()) {
                        self.openPlayer();
                    }
                    break;
                default:
                    final MediaType mediaType = pending.mediaType;
                    // A browse request with no media type is discarded; with one, the request is
                    // not cleared here.
                    if (mediaType == null) {
                        Prefs.pendingPlay = null;
                        break;
                    }
                    self.startActivity(new Intent(self, BrowseActivity.class)
                            .putExtra("kind", mediaType.name()));
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
