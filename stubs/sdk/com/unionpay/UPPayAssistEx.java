// Stand-in for the UnionPay payment plugin's entry class: starts the given pay activity for a
// result with the trade number and mode.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;

    /** spId and sysProvider are passed as null by the app and not used here. */
    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                         String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
