package com.c.a.b.e;

import android.os.Bundle;

/**
 * 微信授权返回结果
 */
public final class c_2 {

    public static class a_2 extends com.c.a.b.d.b_2 {
        /**
         * 授权凭证
         */
        public String e;

        /**
         * 状态值
         */
        public String f;

        /**
         * 返回的url
         */
        public String g;

        public a_2() {
        }

        public a_2(Bundle bundle) {
            this.a(bundle);
        }

        @Override
        public int a() {
            return 1;
        }

        @Override
        public void a(Bundle bundle) {
            super.a(bundle);
            this.e = bundle.getString("_wxapi_sendauth_resp_token");
            this.f = bundle.getString("_wxapi_sendauth_resp_state");
            this.g = bundle.getString("_wxapi_sendauth_resp_url");
        }
    }
}
