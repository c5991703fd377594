// Stand-in for the Alipay client SDK's PayTask (the SDK cannot be had from Maven Central).
// No Alipay client runs here, so every order answers "unpaid" (6001, user cancelled) in the
// client's result format, unless a test's own call to setNextResultStatus sets another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the status the next pay() answers with, once. */
    public static void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    public String pay(String orderInfo) {
        String status = nextResultStatus == null ? "6001" : nextResultStatus;
        nextResultStatus = null;
        String memo;
        if ("9000".equals(status)) {
            memo = "paid";
        } else if ("8000".equals(status)) {
            memo = "being confirmed";
        } else if ("6001".equals(status)) {
            memo = "cancelled by user";
        } else if ("6002".equals(status)) {
            memo = "network error";
        } else {
            memo = "failed";
        }
        String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
