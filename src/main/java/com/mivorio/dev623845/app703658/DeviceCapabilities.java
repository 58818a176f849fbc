/*
 * Tells callers whether the device's SDK level is below the one WallpaperManager needs.
 */
package com.mivorio.dev623845.app703658;

import android.os.Build;

public final class DeviceCapabilities {
    /** WallpaperManager arrived with Eclair (API 5). */
    public static boolean isWallpaperUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
