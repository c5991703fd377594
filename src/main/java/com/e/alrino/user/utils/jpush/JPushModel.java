/*
 * Holds the extra fields of a push message, filled by JSON parsing in JPushUtils. The getters for
 * the order URL and the alert texts replace null or empty values: the order URL falls back to the
 * server base URL, the message to an empty string, and the button labels to fixed fallback texts.
 */
package com.e.alrino.user.utils.jpush;

import android.text.TextUtils;

import com.e.alrino.user.config.ServerUrls;

/**
 * 推送消息的附加数据
 */
public class JPushModel {
    private String order_id;
    private String order_type;
    private String order_url;
    private String alert_msg;
    private String alert_confirm;
    private String alert_cancel;
    private String push_type;
    private String push_id;
    private String push_url;

    /**
     * Compared with "1", "2" and "3" in JPushUtils to choose between dialog and notification and
     * to pick the form of the receipt report.
     */
    public String getPush_type() {
        return push_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_url() {
        return TextUtils.isEmpty(order_url) ? ServerUrls.getBaseUrl() : order_url;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getAlert_msg() {
        return TextUtils.isEmpty(alert_msg) ? "" : alert_msg;
    }

    public String getAlert_confirm() {
        return TextUtils.isEmpty(alert_confirm) ? "去看看" : alert_confirm;
    }

    public String getAlert_cancel() {
        return TextUtils.isEmpty(alert_cancel) ? "稍后" : alert_cancel;
    }

    public String getPush_id() {
        return push_id;
    }

    public String getPush_url() {
        return push_url;
    }
}
