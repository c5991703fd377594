/*
 * Routes JPush broadcasts by action and ignores any other action. A new registration id is stored
 * in preferences; push reports later send it as "mac". A custom message's id, title, body and
 * extra are passed to `JPushUtils`. An opened notification is reported through `JPushCountNetWork`
 * with its `orderType`, and `MainActivity` is then started carrying the notification's `pushUrl`.
 */
package com.e.alrino.user.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.e.alrino.user.activity.MainActivity;
import com.e.alrino.user.utils.jpush.JPushCountNetWork;
import com.e.alrino.user.utils.jpush.JPushUtils;
import com.alrino.user.utils.AppLogger;
import com.alrino.user.utils.PrefsHelper;

/**
 * 极光推送广播：注册ID、自定义消息、通知被点击
 */
public class JPushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            String regId = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
            AppLogger.logDebugLib("JPush注册ID：" + regId);
            // Stored so later push reports can send this id; a later broadcast overwrites it.
            PrefsHelper.setJPushId(regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {// 自定义消息
            JPushUtils.handlePushMessage(context,
                    intent.getStringExtra(JPushInterface.EXTRA_MSG_ID),
                    intent.getStringExtra(JPushInterface.EXTRA_TITLE),
                    intent.getStringExtra(JPushInterface.EXTRA_MESSAGE),
                    intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {// 通知被点击
            // The click is reported before the screen opens; `orderType` is null if the
            // notification had none.
            JPushCountNetWork.clickedPush(intent.getStringExtra("orderType"));
            Intent mainIntent = new Intent(context, MainActivity.class);
            // `MainActivity` reads `pushUrl` from this extra; it is null when the notification
            // carried none.
            mainIntent.putExtra("pushUrl", intent.getStringExtra("pushUrl"));
            // A receiver's context is not an activity, so Android needs `NEW_TASK` to start a
            // screen from it.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        }
    }
}
