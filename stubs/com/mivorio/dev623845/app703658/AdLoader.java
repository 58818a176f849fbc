// A stand-in for the ad service: there is no ad network here, so the ad area stays empty.
package com.mivorio.dev623845.app703658;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {
    public static void loadAd(Activity activity, LinearLayout layout, AdConfig.AdSize size) {
    }
}
