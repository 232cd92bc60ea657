// Replacement for the default item animator's batch runner: kind 0 moves, 1 changes, 2 additions.
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class AnimationRunnable implements Runnable {
    public final Animations animations;
    public final ArrayList batch;
    public final byte kind;

    public AnimationRunnable(Animations animations, ArrayList batch, byte kind) {
        this.animations = animations;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public final void run() {
        for (Object entry : batch) {
            ViewHolder holder;
            long duration;
            switch (kind) {
                case 0:
                    holder = ((PlaybackState2) entry).holder;
                    duration = animations.moveDuration;
                    break;
                // Only the change's one holder is animated here; the DefaultItemAnimator in
                // androidx fades the old holder's view out while bringing the new holder's view
                // in.
                case 1:
                    holder = ((ChangeInfoOld) entry).holder;
                    duration = animations.changeDuration;
                    break;
                default:
                    holder = (ViewHolder) entry;
                    duration = animations.addDuration;
                    break;
            }
            // Every kind ends with the view unshifted and fully opaque.
            View view = holder.itemView;
            ViewPropertyAnimator animator = view.animate();
            animations.runningAnimations.add(holder);
            animator.translationX(0.0f).translationY(0.0f).alpha(1.0f).setDuration(duration)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animator.setListener(null);
                            animations.finish(holder);
                        }
                    }).start();
        }
        // The batch is done once started: drop it (by identity) from the tracking lists.
        animations.movesList.removeIf(b -> b == batch);
        animations.changesList.removeIf(b -> b == batch);
        animations.additionsList.removeIf(b -> b == batch);
        batch.clear();
    }
}
