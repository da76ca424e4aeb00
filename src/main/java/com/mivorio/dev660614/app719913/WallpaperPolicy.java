/*
 * Asks the system WallpaperManager for the application, so it must not run before
 * MivorioApplication.onCreate; failing either check means wallpaper is disabled.
 */
package com.mivorio.dev660614.app719913;

import android.app.WallpaperManager;

final class WallpaperPolicy {

    /**
     * True when the device does not support wallpaper or does not let this app set it.
     */
    static boolean isDisabled() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }
}
