/*
 * Typed getters and setters for app settings kept in a preferences file named after the package,
 * each pair sharing one key. Every read and write goes through the generic string and int helpers,
 * which reopen the file through MainApplication and save with commit. Each setter therefore writes
 * to disk before it returns. removeKeys and clearAll work on the same file.
 */
package com.alrino.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alrino.user.base.MainApplication;

/**
 * 偏好设置。
 */
public class PrefsHelper {

	/**
	 * Evaluated when the class first loads, so MainApplication.getInstance() must already return
	 * the application by then.
	 */
	public static String prefsName = MainApplication.getInstance().getPackageName();

	public static String getSessionId() {
		// An empty string means no session id has been stored.
		return getString("sessionId", "");
	}
	public static void setSessionId(String value) {
		putString("sessionId", value);
	}

	public static String getNewViewKey() {
		return getString("NewViewKey", "");
	}
	public static void setNewViewKey(String value) {
		putString("NewViewKey", value);
	}


	public static int getAdShowTime() {
		// Falls back to 5 when no value has been stored.
		return getInt("adShowTime", 5);
	}
	public static void setAdShowTime(int value) {
		putInt("adShowTime", value);
	}

	public static String getAdImageUrl() {
		return getString("adImageUrl", "");
	}
	public static void setAdImageUrl(String value) {
		putString("adImageUrl", value);
	}

	public static String getAdJumpUrl() {
		return getString("adJumpUrl", "");
	}
	public static void setAdJumpUrl(String value) {
		putString("adJumpUrl", value);
	}

	public static String getAdIsUpdate() {
		return getString("adIsUpdate", "");
	}
	public static void setAdIsUpdate(String value) {
		putString("adIsUpdate", value);
	}

	public static String getJPushId() {
		return getString("JPushId", "");
	}
	public static void setJPushId(String value) {
		putString("JPushId", value);
	}


	public static String getCityName() {
		// The city name and the city code have separate keys and defaults, so setting one does not
		// change the other.
		return getString("cityName", "北京");
	}
	public static void setCityName(String value) {
		putString("cityName", value);
	}

	public static String getCityCode() {
		return getString("cityCode", "110100");
	}
	public static void setCityCode(String value) {
		putString("cityCode", value);
	}


	public static String getString(String key, String defValue) {
		SharedPreferences preferences = MainApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return preferences.getString(key, defValue);
	}

	public static void putString(String key, String value) {
		SharedPreferences preferences = MainApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit blocks until the write finishes and returns whether it succeeded; that result is
		// ignored here.
		editor.commit();
	}

	public static int getInt(String key, int defValue) {
		SharedPreferences preferences = MainApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return preferences.getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		SharedPreferences preferences = MainApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * All removals are saved in a single commit, and an empty argument list still commits an empty
	 * edit.
	 */
	public static void removeKeys(String... keys) {
		SharedPreferences preferences = MainApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		for (String key : keys) {
			editor.remove(key);
		}
		editor.commit();
	}

	public static void clearAll() {
		SharedPreferences preferences = MainApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Removes every key in this file, the session id included.
		editor.clear();
		editor.commit();
	}
}
