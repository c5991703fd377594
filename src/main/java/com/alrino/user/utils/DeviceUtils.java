/*
 * Reads the device identifier from the telephony system service and returns it unchanged.
 */
package com.alrino.user.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备工具类。
 */
public class DeviceUtils {

    /**
     * 获取设备标识。
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Whatever getDeviceId returns, including null, is passed straight on; UrlUtils appends it
        // to the request query.
        return telephonyManager.getDeviceId();
    }
}
