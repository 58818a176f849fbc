/*
 * A lazily created, process-wide singleton. It holds no state, and the context given to
 * getInstance is never used.
 */
package com.mivorio.dev623845.app703658;

import android.content.Context;

/** The app's settings, one per app. */
public final class SettingsHelper {
    private static SettingsHelper instance;

    private SettingsHelper() {
    }

    public static synchronized SettingsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsHelper();
        }
        return instance;
    }
}
