/*
 * Converts dp to pixels and reads the display facts and resource flag that the column grid needs.
 */
package com.mivorio.dev660614.app719913;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

final class DisplayUtils {

    static int dpToPx(Context context, float dp) {
        // 16 dp at xhdpi's density of 2.0 gives 32.0, rounded to the nearest whole pixel, 32.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * The shorter side of the display in pixels, the width that the base column count divides.
     */
    static int getColumnBaseWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A 720x1280 screen gives 720 in either orientation, so the base stays the same on
        // rotation.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    static boolean isAutoColumnsEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.auto_columns_enabled);
    }
}
