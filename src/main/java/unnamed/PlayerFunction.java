/*
 * invoke switches on the kind fixed at construction, so one class serves as many different
 * callbacks into the same PlayerActivity. Factory kinds build and return a view, detector or
 * overlay, and the rest call an activity method and return UnitValue.INSTANCE. Kind 4 wires the
 * overlay to two further instances of this class, kinds 14 and 15, which handle its answers.
 */
package unnamed;

import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritatro.player.R;
import com.pritatro.player.ui.PlayerActivity;

/**
 * The live player's lazy values and menu actions, picked by kind: 0 the connection ticker,
 * 1 whether OK opens the menu, 2 the international-channel tile, 3 the guide-loaded refresh,
 * 4 the still-watching overlay, 5 the pinch detector, 6-12 and 16 the menu and panel actions,
 * 13 the menu closed, 14 still watching confirmed, 15 nobody answered.
 */
public final class PlayerFunction implements StreamCallback {
    /** Idle time before the still-watching prompt: 4 hours without a key or touch. */
    public static final long IDLE_MS = 4L * 60L * 60L * 1000L;

    public final PlayerActivity activity;
    public final byte kind;

    public PlayerFunction(PlayerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        PlayerActivity a = activity;
        switch (kind) {
            case 0: {
                // White 14 sp text with a black drop shadow and 12 dp padding (24 px at density
                // 2), pinned to the top end corner over the player content.
                TextView ticker = new TextView(a);
                ticker.setTextColor(-1);
                ticker.setTextSize(2, 14.0f);
                ticker.setShadowLayer(4.0f, 0.0f, 1.0f, -16777216);
                int pad = (int) (12.0f * a.getResources().getDisplayMetrics().density);
                ticker.setPadding(pad, pad, pad, pad);
                content(a).addView(ticker, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
                return new ConnectionCountRow(ticker, -1, null, 12);
            }
            case 1:
                // The cable skin behaves like a cable box: OK shows the info panel, not a menu.
                return Boolean.valueOf(!LiveState.getSkin().equals("cable"));
            case 2: {
                TextView tile = new TextView(a);
                tile.setText(R.string.intl_title);
                ViewStyles.style(tile);
                tile.setTextSize(2, 14.0f);
                // Added hidden at the top start corner; the caller gets the view back and decides
                // when to show it.
                tile.setVisibility(View.GONE);
                int margin = (int) (12.0f * a.getResources().getDisplayMetrics().density);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START);
                lp.setMargins(margin, margin, margin, margin);
                content(a).addView(tile, lp);
                return tile;
            }
            case 3:
                // A guide load that lands while the banner is hidden or the screen is closing
                // changes nothing.
                if (!a.isFinishing() && a.banner != null && a.banner.getVisibility() == View.VISIBLE) {
                    a.updateBanner();
                }
                break;
            case 4:
                return new StillWatchingOverlay(a, IDLE_MS, new PlayerFunction(a, (byte) 14), new PlayerFunction(a, (byte) 15));
            case 5:
                // Pinch gestures go to a GestureListener of kind 2 on the same activity.
                return new ScaleGestureDetector(a, new GestureListener(a, (byte) 2));
            case 6:
                a.toggleInfoPanel();
                break;
            case 7:
                a.startSpeedTest();
                break;
            case 8:
                a.refreshOverlay();
                a.showKeypad();
                break;
            case 9:
                a.hideSearch();
                break;
            case 10:
                a.showSearch();
                break;
            case 11:
                a.toggleFavorite();
                break;
            case 12:
                a.showTracks();
                break;
            case 13:
                a.menuDialog = null;
                // Removing before reposting keeps a single pending hide, so the banner vanishes 5
                // s after the menu closes rather than at an earlier deadline.
                a.handler.removeCallbacks(a.bannerHideRunnable);
                a.handler.postDelayed(a.bannerHideRunnable, 5000L);
                break;
            case 14:
                a.refreshOverlay();
                break;
            case 15:
                a.exit();
                break;
            // Kind 16 and any unlisted kind land here and hide the keypad.
            default:
                a.hideKeypad();
                break;
        }
        return UnitValue.INSTANCE;
    }

    private static FrameLayout content(PlayerActivity a) {
        // android.R.id.content is the activity's content root, so views added to it lie over the
        // activity's own layout.
        return (FrameLayout) a.findViewById(android.R.id.content);
    }
}
