/*
 * Reports whether an active network exists, and as a side effect records that network's type name
 * in the public networkType field.
 */
package com.alrino.user.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @Title: NetworkUtils 
 * @Description:(检测当前是否处于WIFI或GPRS状态)
 */
public class NetworkUtils {
	
	/**
	 * Obtained from the context of the first call and reused for every later call.
	 */
	private static ConnectivityManager connectivityManager = null;
	
	public static  String networkType = "";
	/**
	 * 获取当前的网络状态下是否有网络
	 */
	public static boolean isNetworkAvailable(Context context) {

		if(connectivityManager == null){
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}

		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		
		if (null != activeNetworkInfo) {
			// When no network is active, networkType keeps the value from the last successful
			// call.
			networkType = activeNetworkInfo.getTypeName();
			return activeNetworkInfo.isAvailable();// 网络是否可用
		}

		return false;
	}
}
