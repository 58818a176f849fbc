/*
 * Turns the app's package name into its numeric id.
 */
package com.mivorio.dev623845.app703658;

import android.content.Context;

public final class AppIdProvider {
    /** The app's number, from the last part of its package name: "app703658" gives 703658. */
    public static int getAppId(Context context) {
        String packageName = context.getPackageName();
        // Non-digits are stripped first; a last segment with no digits makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(packageName.substring(packageName.lastIndexOf('.') + 1).replaceAll("\\D", ""));
    }
}
