// Stand-in for Android 16's WallpaperDescription, which android-all 15 lacks: Robolectric's
// ShadowWallpaperManager names it, and WallpaperManager cannot load without it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
