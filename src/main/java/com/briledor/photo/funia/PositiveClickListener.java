/*
 * Handles the dialog's positive button by having the held PhotoLaunchActivity open a fixed web
 * address through an ACTION_VIEW intent, which whichever app handles that address then receives.
 */
package com.briledor.photo.funia;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class PositiveClickListener implements DialogInterface.OnClickListener {
	
	final PhotoLaunchActivity activity;
	
	PositiveClickListener(final PhotoLaunchActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://more-apps.example/")));
	}
}
