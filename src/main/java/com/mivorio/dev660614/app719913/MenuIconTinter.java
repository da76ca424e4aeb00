/*
 * Tints a menu item's icon with a colour, and does nothing when the item or its icon is null.
 */
package com.mivorio.dev660614.app719913;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {

    public static void tintMenuIcon(MenuItem item, int colour) {
        if (item != null) {
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                Drawable wrapped = DrawableCompat.wrap(drawable);
                // Mutating the wrapped drawable keeps the tint from spreading to other users of
                // the same icon's shared state.
                Drawable mutated = wrapped.mutate();
                DrawableCompat.setTint(mutated, colour);
                item.setIcon(wrapped);
            }
        }
    }
}
