/*
 * A linear layout that slides itself in from, and out to, the bottom of a RelativeLayout parent.
 * setPanelVisible records the requested state and, when asked to animate, runs a translate
 * animation for the configured duration with acceleration. Hiding also runs a fade, and
 * hideListener sets the panel to GONE when the animation ends. Showing replaces the layout params,
 * so the panel must sit in a RelativeLayout.
 */
package com.mivorio.dev660614.app719913;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

    private int animationDuration = 300;
    private boolean visible = false;
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        // Index 0 is the first attribute of the SlidingPanel styleable; 300 ms applies when that
        // attribute is absent.
        animationDuration = a.getInt(0, 300);
        a.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setPanelVisible(boolean visible, boolean animate) {

        // A call that matches the stored state returns early, so repeated calls start no new
        // animation.
        if (visible == this.visible) {
            return;
        }

        // This is measured before any change. A panel with nothing on screen is hidden at once
        // instead of being animated out.
        boolean wasVisible = this.getLocalVisibleRect(new Rect());
        Animation translateAnimation = null;
        AnimationSet animation = new AnimationSet(true);

        this.visible = visible;

        if (this.visible) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            this.setLayoutParams(params);
            this.setVisibility(VISIBLE);

            if (animate) {
                // The panel starts one height below its place and moves up into it. If it has not
                // been laid out yet, getHeight is 0 and nothing visibly moves.
                translateAnimation = new TranslateAnimation(0, 0, this.getHeight(), 0);
            }
        } else {
            if (animate && wasVisible) {
                translateAnimation = new TranslateAnimation(0, 0, 0, this.getHeight());
                // The view stays visible while it slides out; hideListener sets GONE only when the
                // animation ends.
                translateAnimation.setAnimationListener(this.hideListener);
                animation.addAnimation(fadeAnimation);
            } else {
                this.setVisibility(GONE);
            }
        }

        // translateAnimation is null when hiding without animation or from off screen, so no
        // animation starts in those cases.
        if (animate && translateAnimation != null) {
            animation.addAnimation(translateAnimation);
            animation.setDuration(this.animationDuration);
            animation.setInterpolator(new AccelerateInterpolator(1));
            this.startAnimation(animation);
        }
    }

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    };

    /**
     * Parcelable state that stores one int after the base view state. CREATOR reads it back in the
     * same order that writeToParcel wrote it.
     */
    static class SavedState extends BaseSavedState {
        int savedValue;

        private SavedState(Parcel in) {
            super(in);
            savedValue = in.readInt();
        }

        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedValue);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
