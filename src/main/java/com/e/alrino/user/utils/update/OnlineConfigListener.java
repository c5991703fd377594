/*
 * Receives refreshed online configuration from the Umeng agent and only writes the JSON to the
 * debug log; fetchOnlineConfig registers it.
 */
package com.e.alrino.user.utils.update;

import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

import com.alrino.user.utils.AppLogger;

final class OnlineConfigListener implements UmengOnlineConfigureListener {
    OnlineConfigListener() {
    }

    @Override
    public void onDataReceived(JSONObject jsonObject) {
        AppLogger.logDebugLib(">>>>>>>OnlineConfig,json=" + jsonObject);
    }
}
