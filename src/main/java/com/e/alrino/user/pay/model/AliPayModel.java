/*
 * Holds the order fields used to start an Alipay payment. Every value is a string, including the
 * amount in `total_fee` (for example "0.01").
 */
package com.e.alrino.user.pay.model;

/**
 * Read-only holder filled from the pay JSON; the snake_case names match its keys.
 */
public class AliPayModel {
    private String partner;
    private String seller_id;
    private String out_trade_no;
    private String subject;
    private String body;
    private String total_fee;
    private String notify_url;
    private String it_b_pay;
    /**
     * The page to load after payment; the pay tests expect it to be reloaded with "?isClient=3&"
     * added.
     */
    private String redirect;

    public String getPartner() {
        return partner;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getIt_b_pay() {
        return it_b_pay;
    }

    public String getRedirect() {
        return redirect;
    }
}
