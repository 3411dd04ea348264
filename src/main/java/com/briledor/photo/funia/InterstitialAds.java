/*
 * Holds one shared interstitial ad in a static field: load creates it and requests an ad for the
 * unit id resource, isAdLoaded reports readiness, and show displays it and then clears the field,
 * so load must run again before each isAdLoaded or show call.
 */
package com.briledor.photo.funia;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAds 
{

	private static InterstitialAd interstitialAd;
	
	public static void load(Context context)
	{
        interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(context.getResources().getString(R.string.interestial_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	
	public static boolean isAdLoaded()
	{
		return interstitialAd.isLoaded();
	}

	@Override
	public final String toString()
	{
		return super.toString();
	}

	@Override
	public final boolean equals(Object o)
	{
		return super.equals(o);
	}

	@Override
	public final int hashCode()
	{
		return super.hashCode();
	}

	public static void show()
	{
		interstitialAd.show();
		interstitialAd=null;
	}
}
