/*
 * Builds the query string that network requests share, swaps "#" and "$" in URLs, and screens URLs
 * by their content.
 */
package com.alrino.user.utils;

import android.content.Context;
import android.net.Uri;

import com.alrino.user.base.MainApplication;

/**
 *网络请求联网实时加载相关数据参数信息
 */
public class UrlUtils {

    /**
     * 请求参数集合。
     */
    public static String buildRequestParams(Context context) {

        // Only the city name is URL-encoded; the session id, push id, device id and version are
        // appended exactly as stored.
        return  "isClient=3&defaultCity=" + Uri.encode(PrefsHelper.getCityName()) + "&access_token=" + PrefsHelper.getSessionId()
                +  "&currentLongitude=" + MainApplication.getInstance().getLongitude() + "&currentLatitude=" + MainApplication.getInstance().getLatitude() +
                "&app_version=android_user" + AppInfo.getVersionName(context) + "&order_channel_name=android_user5.0.3&ejj_code=" + DeviceUtils.getDeviceId(context) + "&jPush_id="+PrefsHelper.getJPushId();
    }


    public static String encodeHash(String originUrl) {
        // The swap can be undone only when the URL has no "$" of its own: "a#b" becomes "a$b", and
        // decodeHash turns it back into "a#b".
        return originUrl.replace("#", "$");
    }

    public static String decodeHash(String originUrl) {
        return originUrl.replace("$", "#");
    }

    public static boolean isSafeUrl(String url) {
        // Returns false for a URL that contains a fixed host string, contains "#", or starts with
        // "tel:", and true for any other URL.
        return !url.contains("m2s.1homeserve.example") && !url.contains("#") && !url.startsWith("tel:");
    }
}
