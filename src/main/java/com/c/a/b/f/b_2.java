package com.c.a.b.f;

import android.os.Bundle;

/**
 * 微信支付返回结果
 */
public class b_2 extends com.c.a.b.d.b_2 {
    /**
     * 预支付id
     */
    public String e;
    
    public String f;

    /**
     * 扩展数据
     */
    public String g;

    public b_2() {
    }

    public b_2(Bundle bundle) {
        this.a(bundle);
    }

    @Override
    public int a() {
        return 5;
    }

    @Override
    public void a(Bundle bundle) {
        super.a(bundle);
        e = bundle.getString("_wxapi_payresp_prepayid");
        f = bundle.getString("_wxapi_payresp_returnkey");
        g = bundle.getString("_wxapi_payresp_extdata");
    }
}
