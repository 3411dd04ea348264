// Stand-in for the MobileCore SDK's ad unit event callback (not served here).
package com.ironsource.mobilcore;

public interface AdUnitEventListener {

    enum EVENT_TYPE { AD_UNIT_INIT_SUCCEEDED, AD_UNIT_READY }

    void onAdUnitEvent(MobileCore.AD_UNITS adUnit, EVENT_TYPE eventType, MobileCore.AD_UNIT_TRIGGER... triggers);
}
