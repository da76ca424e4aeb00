/*
 * Glide target that hands a loaded palette to a listener. Both dimensions are fixed at
 * Integer.MIN_VALUE, and getSize must find that pair valid before reporting it to Glide.
 */
package com.mivorio.dev660614.app719913;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {

    /**
     * Package-visible, so it can be replaced or cleared. When it is null, onResourceReady drops
     * the palette.
     */
    PaletteListener listener;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteListener listener) {
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
        this.listener = listener;
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height
                    + ", either provide dimensions in the constructor"
                    + " or call override()");
        }
        cb.onSizeReady(width, height);
    }

    @Override
    public final void onResourceReady(Object resource, GlideAnimation f) {
        // The resource is cast to Palette without a check, so this target must only be used with
        // loads that produce palettes, or a ClassCastException follows.
        final Palette p = (Palette) resource;
        if (listener != null) {
            this.listener.onPaletteReady(p);
        }
    }
}
