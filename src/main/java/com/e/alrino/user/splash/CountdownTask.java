/*
 * Timer task that posts the current remaining seconds to the fragment's handler before
 * decrementing them, so by default the ticks carry 3, 2, 1 and 0.
 */
package com.e.alrino.user.splash;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final AdvertisingFragment fragment;

	CountdownTask(AdvertisingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		msg.what = fragment.remainingSeconds--;
		fragment.countdownHandler.sendMessage(msg);
	}
}
