/*
 * Opens the home dialog ad's target: it marks the image as clicked, reads the ad URL and title
 * that LaunchInitCallback saved, starts WebViewActivity with them as ad_url and ad_title extras,
 * and finishes the dialog activity.
 */
package com.e.alrino.user.activity;

import android.content.Intent;
import android.view.View;

import com.alrino.user.utils.PrefUtils;

class DialogAdJumpListener implements View.OnClickListener {
	final DialogAdActivity activity;
	final String imageUrl;

	DialogAdJumpListener(DialogAdActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View view) {
		// Mark this image as clicked before leaving, as the close listener does.
		PrefUtils.putValue(activity, "home_dialog_ad_img_click", imageUrl);
		// Both values fall back to an empty string when they were never stored.
		String url = (String) PrefUtils.getValue(activity, "home_dialog_ad_url", "");
		String title = (String) PrefUtils.getValue(activity, "home_dialog_ad_title", "");
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("ad_title", title);
		intent.putExtra("ad_url", url);
		activity.startActivity(intent);
		activity.finish();
	}
}
