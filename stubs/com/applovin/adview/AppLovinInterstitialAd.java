// Stand-in for the AppLovin interstitial (not served here): no ad is ever ready to display.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

public final class AppLovinInterstitialAd {

    private AppLovinInterstitialAd() {
    }

    public static boolean isAdReadyToDisplay(Context context) {
        return false;
    }

    public static void show(Activity activity) {
    }
}
