// Stand-in for the MobileCore ad SDK (not served here). It shows no ads; it only delivers the
// events the SDK would send, on the main thread after the call that causes them: init success for
// each initialised unit once a listener is set, and ready after loadAdUnit.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;
import java.util.Set;

public final class MobileCore {

    public enum LOG_TYPE { PRODUCTION }

    public enum AD_UNITS { INTERSTITIAL, STICKEEZ }

    public enum AD_UNIT_TRIGGER { GAME_LEVEL_END_WIN }

    public enum EStickeezPosition { BOTTOM_LEFT }

    private static final Set<AD_UNITS> initialised = EnumSet.noneOf(AD_UNITS.class);
    private static AdUnitEventListener listener;
    /** The trigger of the last Stickeez asked to show, or null: what a test can see of it. */
    public static AD_UNIT_TRIGGER shownStickee;
    private static EStickeezPosition stickeezPosition;

    private MobileCore() {
    }

    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... units) {
        for (AD_UNITS unit : units) {
            initialised.add(unit);
        }
    }

    public static void setAdUnitEventListener(AdUnitEventListener eventListener) {
        listener = eventListener;
        for (AD_UNITS unit : initialised) {
            post(unit, AdUnitEventListener.EVENT_TYPE.AD_UNIT_INIT_SUCCEEDED);
        }
    }

    public static void loadAdUnit(AD_UNITS unit, AD_UNIT_TRIGGER trigger) {
        if (initialised.contains(unit)) {
            post(unit, AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY, trigger);
        }
    }

    public static void setStickeezPosition(EStickeezPosition position) {
        stickeezPosition = position;
    }

    public static void showStickee(Activity activity, AD_UNIT_TRIGGER trigger) {
        shownStickee = trigger;
    }

    public static void showInterstitial(Activity activity, Object callback) {
    }

    private static void post(final AD_UNITS unit, final AdUnitEventListener.EVENT_TYPE type,
                             final AD_UNIT_TRIGGER... triggers) {
        final AdUnitEventListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onAdUnitEvent(unit, type, triggers);
            }
        });
    }
}
