/*
 * Handles each countdown tick on the main thread: msg.what carries the seconds left and is shown
 * in the skip label while that label is visible. At zero it hides the label, opens MainActivity
 * and cancels both the timer and the launch request.
 */
package com.e.alrino.user.splash;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class CountdownHandler extends Handler {
	final AdvertisingFragment fragment;

	CountdownHandler(AdvertisingFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void handleMessage(Message msg) {
		fragment.logger.logDebug("进入首页倒计时" + msg.what);
		if (this.fragment.skipTextView.getVisibility() == View.VISIBLE) {
			this.fragment.skipTextView.setText("跳过" + msg.what + "s");
		}
		if (msg.what == 0) {
			this.fragment.skipTextView.setVisibility(View.GONE);
			this.fragment.skipToMain();
			this.fragment.timer.cancel();
			this.fragment.launchRequest.cancel();
		}
	}
}
