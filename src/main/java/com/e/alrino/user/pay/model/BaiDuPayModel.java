/*
 * Holds the string fields of a payment request, from amount and order identifiers to signing
 * settings and a redirect, and exposes them through getters only. Nothing in the class assigns
 * these private fields, no constructor or setter, so each stays null unless set from outside the
 * class.
 */
package com.e.alrino.user.pay.model;

public class BaiDuPayModel {
    private String total_amount;
    private String service_code;
    private String sp_no;
    private String sp_request_type;
    private String order_create_time;
    private String order_no;
    private String goods_name;
    private String goods_desc;
    private String currency;
    private String return_url;
    private String pay_type;
    private String input_charset;
    private String version;
    private String sign_method;
    private String key;
    private String redirect;
    /**
     * Unlike the other fields, data is public and has no getter, so callers read and write it
     * directly.
     */
    public String data;

    public String getTotal_amount() {
        return total_amount;
    }

    public String getService_code() {
        return service_code;
    }

    public String getSp_no() {
        return sp_no;
    }

    public String getSp_request_type() {
        return sp_request_type;
    }

    public String getOrder_create_time() {
        return order_create_time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public String getCurrency() {
        return currency;
    }

    public String getReturn_url() {
        return return_url;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getInput_charset() {
        return input_charset;
    }

    public String getVersion() {
        return version;
    }

    public String getSign_method() {
        return sign_method;
    }

    public String getKey() {
        return key;
    }

    public String getRedirect() {
        return redirect;
    }
}
