/*
 * Dialog confirm handler that dismisses the dialog, then makes the main activity reload with the
 * district value held by the application singleton.
 */
package com.e.alrino.user.activity;

import android.content.DialogInterface;

import com.alrino.user.base.MainApplication;

class MainConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
		activity.reloadUrl(MainApplication.getInstance().getDistrict());
    }
}
