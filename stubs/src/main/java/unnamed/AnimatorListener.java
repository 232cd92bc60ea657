// Replacement for the default item animator's removal listener: when the fade-out ends the view is
// reset and the item's removal finished.
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class AnimatorListener extends AnimatorListenerAdapter {
    public final Animations animations;
    public final ViewHolder holder;
    public final ViewPropertyAnimator animator;
    public final View view;

    public AnimatorListener(Animations animations, ViewHolder holder, ViewPropertyAnimator animator, View view) {
        this.animations = animations;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        animator.setListener(null);
        view.setAlpha(1.0f);
        animations.finish(holder);
    }
}
