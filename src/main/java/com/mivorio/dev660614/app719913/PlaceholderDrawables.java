/*
 * Builds a rectangle filled by a vertical gradient that runs from fully transparent at the top to
 * the given colour at the bottom, eased with a cubic curve. The drawable is built once and then
 * served from a small LRU cache under a fixed key, so callers share one instance until the cache
 * drops it.
 */
package com.mivorio.dev660614.app719913;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class PlaceholderDrawables {

    // the gradient is always the same, so it is cached and only rebuilt
    // when it is missing from the cache
    private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

    public static Drawable getPlaceholder() {
        final int colour = 0xE5000000;

        // cache key
        final int key = -1526726204;
        Drawable drawable = drawableCache.get(key);
        if (drawable == null) {
            // Twelve colour stops are used. Taking the max with 2 keeps the divisor colors_size -
            // 1 from being zero.
            int colors_size = 12;
            colors_size = Math.max(colors_size, 2);
            final RectShape shape = new RectShape();
            final float coX0 = 0.0F;
            final float coY0 = 0.0F;
            final float coX1 = 0.0F;
            final float coY1 = 1.0F;
            final int colors[] = new int[colors_size];

            final int r = Color.red(colour);
            final int g = Color.green(colour);
            final int b = Color.blue(colour);
            final int alphas = Color.alpha(colour);
            for (int i = 0; i < colors_size; i++) {
                // Example with 12 stops: stop 6 gives fraction 6/11 ≈ 0.545, which cubes to ≈
                // 0.162, so its alpha is about 16% of the colour's alpha. Stop 0 is fully
                // transparent, and stop 11 has the full alpha.
                float fraction = 1f * i / (colors_size - 1);
                // cubic ease in
                fraction = Math.max(0, Math.min(1, (float) Math.pow(fraction, 3.0)));
                colors[i] = Color.argb((int) (fraction * alphas), r, g, b);
            }

            drawable = new PaintDrawable();
            ((PaintDrawable) drawable).setShape(shape);
            ((PaintDrawable) drawable).setShaderFactory(new ShapeDrawable.ShaderFactory() {
                final float startX = coX0;
                final float startY = coY0;
                final float endX = coX1;
                final float endY = coY1;
                @Override
                public final Shader resize(int width, int height) {
                    // The coordinates are fractions of the bounds, so the gradient spans from the
                    // top edge to the bottom edge at any size. CLAMP repeats the end colours
                    // beyond that range.
                    return new LinearGradient(width * startX, height * startY,
                            width * endX, height * endY, colors, null, Shader.TileMode.CLAMP);
                }
            });

            // and add it to cache
            drawableCache.put(key, drawable);
        }
        return drawable;
    }
}
