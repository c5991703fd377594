// Stand-in for the WeChat SDK's API factory (obfuscated name kept as PayHelper calls it).
// The API it makes only hands a request to an installed WeChat client (package com.tencent.mm)
// by starting the client's launch intent; with no client installed sending fails.
package com.c.a.b.g;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class c_2 {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static a_2 a(Context context, String appId) {
        return new Api(context, appId);
    }

    private static final class Api implements a_2 {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean a(String appId) {
            this.appId = appId;
            return launchIntent() != null;
        }

        @Override
        public boolean a(com.c.a.b.f.a_2 req) {
            Intent intent = launchIntent();
            if (intent == null || req == null || req.c == null || !req.c.equals(appId)) {
                return false;
            }
            intent.putExtra("_wxapi_payreq_appid", req.c);
            intent.putExtra("_wxapi_payreq_partnerid", req.d);
            intent.putExtra("_wxapi_payreq_prepayid", req.e);
            intent.putExtra("_wxapi_payreq_noncestr", req.f);
            intent.putExtra("_wxapi_payreq_timestamp", req.g);
            intent.putExtra("_wxapi_payreq_packagevalue", req.h);
            intent.putExtra("_wxapi_payreq_sign", req.i);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        private Intent launchIntent() {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(WECHAT_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
            return pm.getLaunchIntentForPackage(WECHAT_PACKAGE);
        }
    }
}
