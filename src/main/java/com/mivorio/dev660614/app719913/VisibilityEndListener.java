/*
 * Animation listener that sets a view to GONE when the animation ends. It holds the view weakly so
 * a pending animation does not keep it alive, and a view that has been collected is skipped.
 */
package com.mivorio.dev660614.app719913;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityEndListener implements Animation.AnimationListener {

    final WeakReference<View> viewRef;
    final int endVisibility;

    public VisibilityEndListener(View view) {
        viewRef = new WeakReference<>(view);
        endVisibility = View.GONE;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if (view != null) {
            view.setVisibility(endVisibility);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
