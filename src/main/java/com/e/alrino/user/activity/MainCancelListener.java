/*
 * Dialog button handler that dismisses the dialog and does nothing else to the main activity.
 */
package com.e.alrino.user.activity;

import android.content.DialogInterface;

class MainCancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
