/*
 * Fixed answers: both checks are constant false, so callers branching on them always take the
 * chooser-or-direct-set path.
 */
package com.mivorio.dev623845.app703658;

import android.app.Activity;

/**
 * What the screens ask before and after the "Set as" chooser. The chooser runs on every platform
 * from SDK 9, and when no app takes it the screens set the wallpaper themselves: no other handler.
 */
public final class PermissionHelper {
    /** Whether a platform below SDK 9 must use the chooser too: none does. */
    public static boolean useSetAsChooser() {
        return false;
    }

    /** Whether a handler other than the screen's own direct set takes over: none does. */
    public static boolean canHandleMissingActivity() {
        return false;
    }

    /**
     * Has no body, so calling it changes nothing.
     */
    public static void handleMissingActivity(Activity activity) {
    }
}
