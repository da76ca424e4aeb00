package com.mivorio.dev660614.app719913;

import android.app.Activity;
import android.content.Intent;

final class WallpaperCompat {

    /**
     * True when an activity takes ACTION_ATTACH_DATA for images.
     */
    static boolean useSetAsIntent() {
        return hasActivityFor(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * True when an activity takes ACTION_SET_WALLPAPER.
     */
    static boolean hasCustomPicker() {
        return hasActivityFor(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void showCustomPicker(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }

    private static boolean hasActivityFor(Intent intent) {
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
