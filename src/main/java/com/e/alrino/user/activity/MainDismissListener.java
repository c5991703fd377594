/*
 * Dismiss callback for a main activity dialog whose handler is empty, so dismissing triggers no
 * action.
 */
package com.e.alrino.user.activity;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnDismissListener {
	final MainActivity activity;

	MainDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onDismiss(DialogInterface dialog) {
    }
}
