/*
 * Maps message codes from the ad page onto its error views: -2 and -3 hide the web view and show
 * the tap-to-refresh error layout with a load-failed or check-network text, -1 shows the
 * network-error toast, and any other code is ignored.
 */
package com.e.alrino.user.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.e.alrino.user.R;
import com.alrino.user.utils.DialogUtils;

class ShowAdHandler extends Handler {
	final ShowAdActivity activity;

	ShowAdHandler(ShowAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -2:
			this.activity.webView.setVisibility(View.GONE);
			this.activity.errorLayout.setVisibility(View.VISIBLE);
			this.activity.errorText.setText("加载失败，点击刷新");
			break;
		case -3:
			this.activity.webView.setVisibility(View.GONE);
			this.activity.errorLayout.setVisibility(View.VISIBLE);
			this.activity.errorText.setText("请检查网路设置，点击刷新");
			break;

		case -1:
			DialogUtils.showToast(activity.getString(R.string.app_network_error));
			break;
		default:
			break;
		}
	}
}
