/*
 * Thin wrapper that starts another activity from an intent, for callers holding an Activity.
 */
package com.mivorio.dev623845.app703658;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {
    /** Starts the screen that the intent names. */
    public static void navigate(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
