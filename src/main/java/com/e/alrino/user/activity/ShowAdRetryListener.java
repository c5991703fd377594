/*
 * Retries the ad page after an error by showing the loading image, clearing the error flag and
 * reloading the web view's current URL.
 */
package com.e.alrino.user.activity;

import android.view.View;

class ShowAdRetryListener implements View.OnClickListener {
	final ShowAdActivity activity;

	ShowAdRetryListener(ShowAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.loadingImage.setVisibility(View.VISIBLE);
		this.activity.hasError = false;
		this.activity.webView.loadUrl(this.activity.webView.getUrl());
	}
}
