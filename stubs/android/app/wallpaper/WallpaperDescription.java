// Empty placeholder for an Android 16 class that Robolectric's wallpaper shadow names and the
// Android 15 framework used here lacks; without it WallpaperManager.getInstance fails.
package android.app.wallpaper;

public final class WallpaperDescription {
}
