/*
 * Closes the home dialog ad by recording its image URL under the home_dialog_ad_img_click
 * preference, then finishing the dialog activity.
 */
package com.e.alrino.user.activity;

import android.view.View;

import com.alrino.user.utils.PrefUtils;

class DialogAdCloseListener implements View.OnClickListener {
	final DialogAdActivity activity;
	final String imageUrl;

	DialogAdCloseListener(DialogAdActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View view) {
		PrefUtils.putValue(activity, "home_dialog_ad_img_click", imageUrl);
		activity.finish();
	}
}
