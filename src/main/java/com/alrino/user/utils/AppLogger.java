/*
 * Wraps android.util.Log so that messages are written only while BaseAppController reports itself
 * active, and each message is framed by separator lines. Instances tag their output with "app:"
 * plus the class's simple name, while the static *Lib methods use the fixed "az-lib" tag. Null or
 * empty messages are dropped without output.
 */
package com.alrino.user.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alrino.user.base.BaseAppController;

/**
 * 应用程序日志记录器。
 */
public class AppLogger {

	private final String tag;

	private AppLogger(Class<?> clazz) {
		// Example: forClass(UpdateManager.class) produces the tag "app:UpdateManager".
		tag = String.format("%s:%s", "app", clazz.getSimpleName());
	}

	public static final AppLogger forClass(Class<?> clazz) {
		return new AppLogger(clazz);
	}

	public void logDebug(String e) {

		// The active flag is read on every call, so logging follows the controller's current state
		// without creating new logger instances.
		if (BaseAppController.getInstance().getActive()) {
			if (!TextUtils.isEmpty(e)) {
				Log.d(tag, "===========================================================");
				Log.d(tag, e);
				Log.d(tag, "===========================================================");
			}
		}
	}

	public void logError(String e) {
		if (BaseAppController.getInstance().getActive()) {
			if (!TextUtils.isEmpty(e)) {
				Log.e(tag, "===========================================================");
				Log.e(tag, e);
				Log.e(tag, "===========================================================");
			}
		}
	}

	/**
	 * Static form for code that holds no logger instance; it uses the same active check and
	 * framing as the instance methods.
	 */
	public static void logDebugLib(String e) {
		if (BaseAppController.getInstance().getActive()) {
			if (!TextUtils.isEmpty(e)) {
				Log.d("az-lib", "===========================================================");
				Log.d("az-lib", e);
				Log.d("az-lib", "===========================================================");
			}
		}
	}

	public static void logWarnLib(String e) {
		if (BaseAppController.getInstance().getActive()) {
			if (!TextUtils.isEmpty(e)) {
				Log.w("az-lib", "===========================================================");
				Log.w("az-lib", e);
				Log.w("az-lib", "===========================================================");
			}
		}
	}

	public static void logErrorLib(String e) {
		if (BaseAppController.getInstance().getActive()) {
			if (!TextUtils.isEmpty(e)) {
				Log.e("az-lib", "===========================================================");
				Log.e("az-lib", e);
				Log.e("az-lib", "===========================================================");
			}
		}
	}
}
