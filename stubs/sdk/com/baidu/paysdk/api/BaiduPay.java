// Stand-in for the Baidu wallet SDK's pay entry. No wallet service runs here, so every order
// answers "unpaid" (2, user cancelled) through the callback on the main thread, unless a test's
// own call to setNextResultCode sets another code.
package com.baidu.paysdk.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.pay.PayCallBack;

import java.util.Map;

public class BaiduPay {
    private static final BaiduPay INSTANCE = new BaiduPay();
    private static volatile Integer nextResultCode;

    public static BaiduPay getInstance() {
        return INSTANCE;
    }

    /** For tests only: the code the next doPay answers with, once. */
    public static void setNextResultCode(int resultCode) {
        nextResultCode = resultCode;
    }

    public void doPay(Context context, String orderInfo, final PayCallBack callBack, Map<String, String> payInfo) {
        final int code = nextResultCode == null ? 2 : nextResultCode;
        nextResultCode = null;
        String orderNo = Uri.parse("?" + orderInfo).getQueryParameter("order_no");
        final String desc = "statecode={" + code + "};order_no={" + orderNo + "}";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onPayResult(code, desc);
            }
        });
    }
}
