/*
 * Handles the dialog's negative button with an empty onClick, so choosing it just lets the dialog
 * close with no further action.
 */
package com.briledor.photo.funia;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    final PhotoLaunchActivity activity;

    NegativeClickListener(final PhotoLaunchActivity activity){
        this.activity=activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
