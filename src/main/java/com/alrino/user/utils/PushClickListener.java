/*
 * Positive-button action of the push dialog. It reports the click for the order type to the
 * statistics endpoint, loads pushUrl into the running MainActivity and then closes the dialog.
 */
package com.alrino.user.utils;

import android.app.Dialog;
import android.view.View;

import com.e.alrino.user.activity.MainActivity;
import com.alrino.user.base.MainApplication;
import com.e.alrino.user.utils.jpush.JPushCountNetWork;

final class PushClickListener implements View.OnClickListener {
    final String orderType;
    final String pushUrl;
    final Dialog dialog;

    PushClickListener(String orderType, String pushUrl, Dialog dialog) {
        this.orderType = orderType;
        this.pushUrl = pushUrl;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JPushCountNetWork.clickedPush(orderType);
        // MainActivity is looked up at click time rather than held from when the dialog was
        // created.
        MainActivity activity = MainApplication.getInstance().getActivityStack().findActivity(MainActivity.class);
        activity.reloadUrl(pushUrl);
        dialog.dismiss();
    }
}
