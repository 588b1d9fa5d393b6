/*
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its methods, which
 * the SDK 35 platform lacks; without it WallpaperManager cannot load under test. It stays empty.
 */
package android.app.wallpaper;

/**
 * It declares nothing; only the class name has to resolve.
 */
public final class WallpaperDescription {
}
