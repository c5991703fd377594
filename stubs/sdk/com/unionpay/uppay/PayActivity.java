// Stand-in for the UnionPay payment plugin's pay screen. No UnionPay service runs here, so it
// answers at once with pay_result "cancel" (unpaid), or "fail" when no trade number came,
// unless a test's own call to setNextPayResult sets another answer.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class PayActivity extends Activity {
    private static volatile String nextPayResult;

    /** For tests only: the pay_result the next pay screen answers with, once. */
    public static void setNextPayResult(String payResult) {
        nextPayResult = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = TextUtils.isEmpty(getIntent().getStringExtra("tn")) ? "fail" : "cancel";
        if (nextPayResult != null) {
            result = nextPayResult;
            nextPayResult = null;
        }
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
