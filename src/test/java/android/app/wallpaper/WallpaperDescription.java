// Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which SDK 35 lacks:
// without this empty stand-in, WallpaperManager can't load in the tests.
package android.app.wallpaper;

/**
 * Has no members; the shadow only needs the class to resolve.
 */
public final class WallpaperDescription {
}
