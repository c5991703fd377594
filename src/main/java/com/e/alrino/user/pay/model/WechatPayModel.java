/*
 * Holds payment parameters behind getters, two of which substitute fixed string literals when the
 * stored value is null or empty.
 */
package com.e.alrino.user.pay.model;

import android.text.TextUtils;

public class WechatPayModel {
    private String appid;
    private String noncestr;
    private String pack_age;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;
    private String package_android;
    private String redirect;

    public String getAppid() {
        // TextUtils.isEmpty treats both null and "" as empty, so either case returns the literal.
        return TextUtils.isEmpty(appid) ? "YOUR_WECHAT_APP_ID" : appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackage() {
        return pack_age;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPayPackage() {
        // Falls back to "Sign=WXPay", whereas getPackage returns pack_age unchanged with no
        // fallback.
        return TextUtils.isEmpty(package_android) ? "Sign=WXPay" : package_android;
    }

    public String getRedirect() {
        return redirect;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so the fallbacks from getAppid and getPayPackage do not appear
        // here.
        return "WechatPayModel{" +
                "appid='" + appid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", pack_age='" + pack_age + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", sign='" + sign + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", package_android='" + package_android + '\'' +
                ", redirect='" + redirect + '\'' +
                '}';
    }
}
