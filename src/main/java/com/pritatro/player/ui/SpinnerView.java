/*
 * Shows a loading drawable and runs its animation only while the view can be seen. The constructor
 * picks the drawable once: a tag equal to "vod" selects the VOD loader, otherwise the skin from
 * LiveState chooses between the cable and satellite loaders. Attaching to a window and any
 * visibility change both call syncAnimation, and detaching always stops the animation.
 */
package com.pritatro.player.ui;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pritatro.player.R;

import java.util.Objects;

import unnamed.LiveState;

public final class SpinnerView extends ImageView {
    public SpinnerView(Context context) {
        this(context, null);
    }

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The tag is read right after the super constructor, so at this point it can only come
        // from the layout attributes. In the layout editor the skin is not consulted and the
        // satellite loader is used.
        setImageResource(Objects.equals(getTag(), "vod") ? R.drawable.loader_vod
                : !isInEditMode()
                ? (LiveState.getSkin().equals("cable") ? R.drawable.loader_cable : R.drawable.loader_satellite)
                : R.drawable.loader_satellite);
        setContentDescription(context.getString(R.string.loading));
    }

    // Runs the loader animation only while the view is actually shown.
    public final void syncAnimation() {
        Drawable d = getDrawable();
        Animatable a = d instanceof Animatable ? (Animatable) d : null;
        // A drawable that is not Animatable makes this a no-op.
        if (a == null) return;
        // isShown also checks ancestors, so a hidden parent stops the animation too.
        if (!isShown()) {
            a.stop();
        } else if (!a.isRunning()) {
            a.start();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        syncAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        // The animation is stopped whatever the current visibility, before the view leaves the
        // window.
        Drawable d = getDrawable();
        Animatable a = d instanceof Animatable ? (Animatable) d : null;
        if (a != null) a.stop();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        // changedView may be this view or an ancestor, so syncAnimation re-checks the whole chain.
        super.onVisibilityChanged(changedView, visibility);
        syncAnimation();
    }
}
