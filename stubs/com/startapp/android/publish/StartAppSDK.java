// Stand-in for the StartApp ad SDK's entry point (not served here): initialises nothing.
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String devId, String appId, boolean returnAds) {
    }
}
