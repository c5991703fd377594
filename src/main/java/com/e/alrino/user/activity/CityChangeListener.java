/*
 * Handles a tap that confirms the city: it saves the application's current city name, reloads the
 * main page at the base server URL, and on two device brands also reopens and reloads the web view
 * directly.
 */
package com.e.alrino.user.activity;

import android.os.Build;
import android.view.View;

import com.alrino.user.base.MainApplication;
import com.e.alrino.user.config.ServerUrls;
import com.alrino.user.utils.AppLogger;
import com.alrino.user.utils.PrefsHelper;

class CityChangeListener implements View.OnClickListener {
	final MainActivity activity;

	CityChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		PrefsHelper.setCityName(MainApplication.getInstance().getCity());
		activity.reloadUrl(ServerUrls.getBaseUrl());
		try {
			String brand = Build.BRAND;
			AppLogger.logDebugLib("brand" + ":" + brand);
			// Brand names are compared case-sensitively, and only these two brands get the extra
			// openUrl and reload calls.
			if ("Meizu".equals(brand)) {
				activity.webView.openUrl(ServerUrls.getBaseUrl());
				activity.webView.reload();
			} else if ("samsung".equals(brand)) {
				activity.webView.openUrl(ServerUrls.getBaseUrl());
				activity.webView.reload();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The dialog is dismissed in finally, so it still closes if the brand-specific reload
			// throws.
			activity.cityDialog.dismiss();
		}
	}
}
