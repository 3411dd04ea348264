package com.briledor.photo.funia;

import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.MobileCore;

/**
 * Handles MobileCore ad unit events for PhotoLaunchActivity; only Stickeez init and ready events
 * act, all others are ignored.
 */
final class AdUnitListener implements AdUnitEventListener{


    final PhotoLaunchActivity activity;

    AdUnitListener(final PhotoLaunchActivity activity){
        this.activity=activity;
    }
    @Override
    public final void onAdUnitEvent(final MobileCore.AD_UNITS adUnit, final AdUnitEventListener.EVENT_TYPE eventType, final MobileCore.AD_UNIT_TRIGGER...triggers){
        // Loading waits for init success. The trigger requested here must match the one checked
        // when the ready event arrives, or nothing is shown.
        if(adUnit.equals(MobileCore.AD_UNITS.STICKEEZ) && eventType.equals(AdUnitEventListener.EVENT_TYPE.AD_UNIT_INIT_SUCCEEDED)){
            // MobileCore Stickeez init succeeded
            // load Stickeez Ad for spiicfic trigger
            MobileCore.loadAdUnit(MobileCore.AD_UNITS.STICKEEZ, MobileCore.AD_UNIT_TRIGGER.GAME_LEVEL_END_WIN);

        }
        else if(adUnit.equals(MobileCore.AD_UNITS.STICKEEZ) && eventType.equals(AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY)){
            // MobileCore Stickeez are ready to be displayed
            // Check for Stickeez's Trigger and show below triggers:
            for(MobileCore.AD_UNIT_TRIGGER adUnitTrigger : triggers){
                // Only the trigger loaded above is shown; any other trigger in triggers is skipped.
                if(adUnitTrigger.equals(MobileCore.AD_UNIT_TRIGGER.GAME_LEVEL_END_WIN)){
                    // show the Stickeez at the bottom left
                    MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.BOTTOM_LEFT);

                    MobileCore.showStickee(activity, MobileCore.AD_UNIT_TRIGGER.GAME_LEVEL_END_WIN);
                }
            }

        }
    }
}
