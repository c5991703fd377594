/*
 * Turns an incoming push into either an in-app dialog or a system notification, and reports its
 * receipt. handlePushMessage is the entry point: it makes sure the notification manager exists,
 * parses the JSON extras into a JPushModel, shows the push and then sends a receipt report chosen
 * by push_type. Notifications carry a broadcast PendingIntent to JPushBroadcastReceiver with the
 * URLs and ids stored as extras.
 */
package com.e.alrino.user.utils.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import az.mxl.network.JsonUtil;

import cn.jpush.android.api.JPushInterface;

import com.e.alrino.user.R;
import com.e.alrino.user.activity.MainActivity;
import com.alrino.user.base.MainApplication;
import com.e.alrino.user.broadcast.JPushBroadcastReceiver;
import com.alrino.user.utils.AppLogger;
import com.alrino.user.utils.DialogUtils;

/**
 * 处理推送消息：弹窗或通知栏显示，并上报统计
 */
public class JPushUtils {
    /**
     * Created lazily by initNotificationManager and used by showNotification, so it must be
     * initialised before a notification is posted; handlePushMessage does this first.
     */
    private static NotificationManager nm;
    /**
     * Order type for which a type-1 push arriving while MainActivity is open shows nothing.
     */
    private static String ORDER_STATUS_WAIT_SERVICE = "1";//待服务
    private static String ORDER_STATUS_PAY = "2";//服务完毕待付款
    private static String ORDER_STATUS_ADD_PAY = "3";//待支付附加费用
    private static String ORDER_STATUS_IN_SERVICE = "4";//服务中


    public static void initNotificationManager(Context context) {
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    public static void handlePushMessage(Context mContext, String mID, String mTitle, String mBody, String jsonAlert) {
        JPushUtils.initNotificationManager(mContext);
        JPushModel extrasBean = JsonUtil.fromJson(jsonAlert, JPushModel.class);
        // A null parse result skips both display and reporting.
        if (extrasBean != null) {
            showPushView(mContext, mID, mTitle, mBody, extrasBean);
            String push_type = extrasBean.getPush_type();
            // Type 1 uses the short receipt report; types 2 and 3 send the full report with
            // message_type "0" and push_id; any other type is shown but not reported.
            if ("1".equals(push_type)) {
                JPushCountNetWork.receivedPush(extrasBean.getOrder_type());
            } else if ("2".equals(push_type)) {
                JPushCountNetWork.receivedPush(extrasBean.getOrder_type(), "2", "0", extrasBean.getPush_id());
            } else if ("3".equals(push_type)) {
                JPushCountNetWork.receivedPush(extrasBean.getOrder_type(), "3", "0", extrasBean.getPush_id());
            }
        }
    }

    public static void showPushView(Context mContext, String messageID, String title, String content, JPushModel extras) {

        // The dialog path is taken only when MainActivity is in the activity stack and push_type
        // is "1". The same type-1 push arriving without MainActivity goes to the notification bar
        // instead, as does a push of any other type.
        boolean mainActivityOpen = MainApplication.getInstance().getActivityStack().hasActivity(MainActivity.class);
        String push_type = extras.getPush_type();
        if (mainActivityOpen && "1".equals(push_type)) {
            // A type-1 push with order type "1" stops here, with no dialog and no notification.
            if (!ORDER_STATUS_WAIT_SERVICE.equals(extras.getOrder_type())) {
                DialogUtils.showPushDialog(mContext, title, extras.getOrder_type(), extras.getAlert_msg(), extras.getOrder_url(), extras.getAlert_cancel(), extras.getAlert_confirm());
            }
        } else {
            showNotification(mContext, messageID, title, content, extras.getOrder_type(), extras.getOrder_url(), push_type, extras.getPush_id(), extras.getPush_url());
        }
    }

    /**
     * 显示通知
     */
    public static void showNotification(Context mContext, String messageId, String title, String content, String order_type, String order_url, String push_type, String push_id, String push_url) {
        //设置通知栏标题
        if (TextUtils.isEmpty(title)) {
            // A null or empty title falls back to this fixed text, which is used for both the
            // title and the ticker.
            title = "e家洁通知来啦";
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(getDefaultIntent(mContext, order_url, order_type, push_type, push_id, push_url))
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.icon);
        Notification notification = mBuilder.build();
        // Assigning replaces any flags the builder set with auto-cancel alone, so tapping the
        // notification removes it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The notification id is the first six characters of messageId parsed as an int; for
        // example, "123456789" gives 123456. A later push with the same prefix replaces the
        // earlier notification.
        nm.notify(Integer.parseInt(messageId.substring(0, 6)), notification);
    }

    /**
     * 获得默认的Intent对象
     */
    public static PendingIntent getDefaultIntent(Context mContext, String order_url, String order_type, String push_type, String push_id, String push_url) {
        /**广播接收通知被打开*/
        Intent pushIntent = new Intent(mContext, JPushBroadcastReceiver.class);
        /**向广播接收器传递推送信息*/
        pushIntent.putExtra("pushUrl", order_url);
        AppLogger.logDebugLib("pendingIntent>>>>>>>>>>" + push_url);
        // The order URL is stored under "pushUrl" and push_url under "pushUrl_".
        pushIntent.putExtra("pushUrl_", push_url);
        pushIntent.putExtra("orderType", order_type);
        pushIntent.putExtra("pushType", push_type);
        pushIntent.putExtra("pushId", push_id);
        /**下面的语句为创建pendingIntent*/
        pushIntent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The request code is a random int from 0 to 9999, so separate notifications usually get
        // distinct PendingIntents. With FLAG_UPDATE_CURRENT, two that draw the same code share the
        // extras of the later one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, (int) (Math.random() * 10000), pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }
}
