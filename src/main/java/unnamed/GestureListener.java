/*
 * Turns detector callbacks into player actions: the kind picks which activity the untyped
 * reference is cast to, and gestures a kind doesn't use return false. A pinch keeps one running
 * factor, reset at its start and judged only at its end.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;

import com.pritatro.player.ui.PlayerActivity;
import com.pritatro.player.vod.VodPlayerActivity;

/**
 * Touch gestures of the players. Kind 0 (live): a tap shows or hides the banner, a vertical
 * swipe zaps. Kind 1 (films): a tap shows the controls, a double tap on the left or right half
 * seeks back 10 s or forward 30 s. Kind 2 (live pinch): spreading fills the screen with the
 * picture, pinching fits it again.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {
    public final Object activity;
    public final byte kind;
    /**
     * Product of every scale factor since the pinch began; 1.0 means no net change.
     */
    public float scale = 1.0f;

    public GestureListener(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Claiming the first touch event lets the detector go on to report taps, double taps and
        // flings for it.
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (kind == 0) {
            ((PlayerActivity) activity).onCenterPressed();
            return true;
        }
        if (kind == 1) {
            ((VodPlayerActivity) activity).showOverlay();
            return true;
        }
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (kind != 1) {
            return false;
        }
        VodPlayerActivity vod = (VodPlayerActivity) activity;
        // With a window width of 1920, a tap at x 1200 seeks forward 30000 ms and one at x 400
        // seeks back 10000 ms.
        boolean forward = e.getX() > vod.getWindow().getDecorView().getWidth() / 2.0f;
        vod.seekBy(forward ? 30000L : -10000L);
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (kind != 0 || e1 == null) {
            return false;
        }
        float dy = e2.getY() - e1.getY();
        // Only mostly vertical swipes of at least 120 px zap: from y 800 to y 500 with 40 px
        // sideways gives dy -300, so an upward swipe moves by +1.
        if (Math.abs(dy) < Math.abs(e2.getX() - e1.getX()) || Math.abs(dy) < 120.0f) {
            return false;
        }
        ((PlayerActivity) activity).switchChannelBy(dy < 0 ? 1 : -1);
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Each pinch starts afresh, and only kind 2 accepts it, so the other kinds ignore pinches.
        scale = 1.0f;
        return kind == 2;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        scale *= detector.getScaleFactor();
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        SurfaceView surface = ((PlayerActivity) activity).surfaceView;
        if (surface == null) {
            return;
        }
        // Between 0.9 and 1.1 nothing changes. Fill takes the larger ratio so both sides are
        // covered: a 1920x1080 root over a 1440x1080 surface gives 1.333, and max(1, ...) avoids
        // dividing by a zero size.
        if (scale > 1.1f) {
            View root = surface.getRootView();
            float fill = Math.max(root.getWidth() / (float) Math.max(1, surface.getWidth()),
                    root.getHeight() / (float) Math.max(1, surface.getHeight()));
            surface.setScaleX(fill);
            surface.setScaleY(fill);
        } else if (scale < 0.9f) {
            surface.setScaleX(1.0f);
            surface.setScaleY(1.0f);
        }
    }
}
