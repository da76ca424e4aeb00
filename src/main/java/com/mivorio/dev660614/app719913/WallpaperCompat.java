/*
 * Checks which wallpaper activities the device has and starts the picker; every query uses the
 * application's package manager, so calls need MivorioApplication to be created already.
 */
package com.mivorio.dev660614.app719913;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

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
        // Starts without checking; an unmatched intent makes startActivity throw
        // ActivityNotFoundException, so hasCustomPicker() must be asked first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean hasActivityFor(Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, the ones an
        // implicit startActivity can reach.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
