/*
 * Callback whose kind byte picks how apply2 reacts to a value; onState just forwards to apply2.
 * Nothing happens once the activity is finishing, and every path returns UnitValue.INSTANCE. Kind
 * 0 shows or hides the status button. Kind 1 passes the load outcome to loaded. Any other kind
 * updates the preview overlay from a PlaybackState.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.pritatro.player.R;
import com.pritatro.player.ui.LoginActivity;
import com.pritatro.player.ui.StbGuideActivity;

/**
 * STB guide callbacks, by kind. 0: the app-update status (null hides the status button unless it
 * has focus). 1: the live lists finished loading (null) or failed (the error). 2: the preview
 * engine's PlaybackState.
 */
public final class StbGuideCallback implements Mapper {
    public final StbGuideActivity activity;
    public final byte kind;

    public StbGuideCallback(StbGuideActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Same behaviour as apply2, with the result dropped.
     */
    public final void onState(Object state) {
        apply2(state);
    }

    @Override
    public final Object apply2(Object value) {
        StbGuideActivity a = activity;
        if (a.isFinishing()) {
            return UnitValue.INSTANCE;
        }
        switch (kind) {
            case 0:
                if (value == null) {
                    // A focused button is left visible so focus is not lost under the remote; it
                    // is hidden by a later null that arrives while it is unfocused.
                    if (!a.statusButton.hasFocus()) {
                        a.statusButton.setVisibility(View.GONE);
                    }
                } else {
                    // Any non-null status shows the same short label; the value's contents are not
                    // read here.
                    a.statusButton.setText(a.getString(R.string.update_button_short));
                    a.statusButton.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // Kind 1 values must be null or a Throwable, or this cast throws
                // ClassCastException.
                loaded(a, (Throwable) value);
                break;
            default:
                if (value == PlaybackState.ERROR) {
                    ((View) a.overlaySupplier.get()).setVisibility(View.VISIBLE);
                    a.overlayText.setText(R.string.channel_unavailable);
                    a.overlayText.bringToFront();
                    // Clearing the id lets StbGuideRunnable's preview task load this channel
                    // again, since it skips a channel whose id equals playingStreamId.
                    a.playingStreamId = -1;
                } else if (value == PlaybackState.PLAYING) {
                    a.overlayText.setText("");
                } else if (value == PlaybackState.BUFFERING) {
                    // Other states leave the overlay text as it was.
                    a.overlayText.setText(R.string.loading_wait);
                }
                break;
        }
        return UnitValue.INSTANCE;
    }

    /** A rejected or inactive account returns to the login; other failures are shown in the breadcrumb. */
    private static void loaded(StbGuideActivity a, Throwable error) {
        if (error == null) {
            a.refreshChannels(LiveState.getLastStream());
            return;
        }
        // Only an ApiException carries a kind, so any other error falls through to the breadcrumb.
        ApiException api = error instanceof ApiException ? (ApiException) error : null;
        ErrorKind kind = api != null ? api.kind : null;
        if (kind == ErrorKind.BAD_CREDENTIALS || kind == ErrorKind.ACCOUNT_INACTIVE) {
            MainThread.handler.post(new ToastRunnable(a, AppUtils.errorMessageFor(a, error), true, (byte) 0));
            // The account is dropped before the login screen opens and this guide finishes.
            LiveState.clearAccount();
            a.startActivity(new Intent(a, LoginActivity.class));
            a.finish();
            return;
        }
        // The failure text and the mapped message are joined by two spaces, a middle dot and two
        // spaces.
        a.breadcrumb.setText(a.getString(R.string.load_failed) + "  ·  " + AppUtils.errorMessageFor(a, error));
    }
}
