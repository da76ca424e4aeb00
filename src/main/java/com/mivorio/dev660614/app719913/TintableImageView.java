/*
 * An ImageView that tints its content with a colour state list read from its layout attributes. It
 * applies the colour for the current drawable state as a colour filter in SRC_IN mode, and
 * reapplies it whenever that state changes if the list is stateful.
 */
package com.mivorio.dev660614.app719913;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTintAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTintAttributes(context, attrs, defStyleAttr);
    }

    private void applyTint() {
        if (tintList != null) {
            // When no state matches, the colour falls back to 0, which is transparent, so under
            // SRC_IN the content is drawn fully transparent.
            int color = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(color, tintMode);
        }
    }

    private void loadTintAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        try {
            if (context != null) {
                final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyleAttr, 0);
                int resourceId = a.getResourceId(0, 0);
                // A resource reference is resolved through AppCompatResources, which handles
                // colour state lists on older platforms. Otherwise the attribute is read as an
                // inline colour or list.
                if (resourceId != 0) {
                    tintList = AppCompatResources.getColorStateList(context, resourceId);
                } else {
                    tintList = a.getColorStateList(0);
                }
                a.recycle();

                applyTint();
            }
        } catch (Resources.NotFoundException ex) {}
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }
}
