/*
 * These tests call JPushBroadcastReceiver.onReceive directly with JPush broadcast intents under
 * Robolectric, against a fresh BackendServer per test that records each push report the app posts.
 * They check four things: the registration id reaches PrefsHelper; push type 1 becomes a dialog
 * while MainActivity runs; other cases become a notification or nothing; and receipt and click
 * each post one report. Reports arrive asynchronously and are read back in order with report(n).
 * Opening a push, from the dialog button or the notification's content intent, is expected to
 * leave the main WebView on the order URL plus a query string.
 */
package com.e.alrino.user.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alrino.user.base.ActivityStack;
import com.alrino.user.utils.PrefsHelper;
import com.e.alrino.user.R;
import com.e.alrino.user.TestBackend;
import com.e.alrino.user.activity.MainActivity;
import com.e.alrino.user.utils.jpush.JPushUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import backend.BackendServer;

/** Push: registration id, push messages as dialog or notification, their reports and clicks. */
@RunWith(RobolectricTestRunner.class)
public class JPushBroadcastReceiverTest {
    private static final String URL = "https://m.example/order/7";
    private final Application app = RuntimeEnvironment.getApplication();
    private final JPushBroadcastReceiver receiver = new JPushBroadcastReceiver();
    /**
     * Started in setUp and stopped in tearDown, so its report list starts empty in every test and
     * report(1) is always this test's first report.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Static state of earlier tests' applications.
        ActivityStack.getInstance().finishAll();
        ReflectionHelpers.setStaticField(JPushUtils.class, "nm", null);
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The title and body are fixed, and extras is the raw string the receiver parses, which is
     * JSON or, in one test, "not json".
     */
    private void push(String id, String extras) {
        receiver.onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MSG_ID, id).putExtra(JPushInterface.EXTRA_TITLE, "Title")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "Body").putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Runs the work the receiver posted to the main looper, such as showing the dialog, before
        // the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until at least n reports have arrived, then returns the nth, counting from 1;
     * report(2) is the second POST to v1/j-push/callback, for example a click after a receipt.
     */
    private Map<String, String> report(int n) throws Exception {
        TestBackend.await(() -> server.reports().size() >= n);
        return server.reports().get(n - 1);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * A MainActivity that has gone through setup is what turns push type 1 into a dialog instead
     * of a notification.
     */
    private MainActivity main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private String webUrl(MainActivity activity) {
        return ((WebView) activity.findViewById(R.id.main_web_view)).getUrl();
    }

    @Test
    public void registrationIdIsStored() {
        receiver.onReceive(app, new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-42"));
        assertEquals("reg-42", PrefsHelper.getJPushId());
    }

    @Test
    public void messageWhileMainRunsShowsDialogWhoseConfirmReportsAndReloads() throws Exception {
        MainActivity activity = main(null);
        // Push type 1 with MainActivity running shows alert_msg in a dialog; the receipt report
        // that follows carries message_type "0".
        push("1000001", "{\"push_type\":\"1\",\"order_type\":\"2\",\"order_url\":\"" + URL + "\",\"alert_msg\":\"Paid?\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Paid?", ((TextView) dialog.findViewById(R.id.dialog_push_msg_tv)).getText().toString());
        assertEquals("0", report(1).get("message_type"));

        // The confirm button posts a second report with message_type "1", passes order_type on as
        // message_order_type, and loads order_url in the WebView.
        dialog.findViewById(R.id.dialog_push_positive_tv).performClick();
        Map<String, String> click = report(2);
        assertEquals("1", click.get("message_type"));
        assertEquals("2", click.get("message_order_type"));
        assertTrue(webUrl(activity).startsWith(URL + "?"));
    }

    @Test
    public void notificationTapReportsAndOpensMainOnUrl() throws Exception {
        main(null);
        // Push type 2 becomes a notification; its id 234567 is the first six digits of the message
        // id 2345678.
        push("2345678", "{\"push_type\":\"2\",\"order_type\":\"4\",\"order_url\":\"" + URL + "\",\"push_id\":\"p9\"}");
        Map<String, String> received = report(1);
        assertEquals("2", received.get("push_type"));
        assertEquals("p9", received.get("push_id"));
        Notification notification = notifications().getNotification(234567);

        // A tap is simulated by handing the notification's saved content intent back to the
        // receiver.
        receiver.onReceive(app, shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals("1", report(2).get("message_type"));
        // The tap starts MainActivity. Building it with that intent shows that the URL reaches its
        // WebView.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(webUrl(main(opened)).startsWith(URL + "?"));
    }

    @Test
    public void showPushViewBranches() {
        // Without MainActivity even push type 1 becomes a notification.
        push("3000001", "{\"push_type\":\"1\",\"order_type\":\"2\"}");
        // The count then stays at 1, which proves the next two pushes add no notification.
        assertEquals(1, notifications().size());
        // With MainActivity, push type 1 of order type 1 shows nothing.
        main(null);
        push("3100001", "{\"push_type\":\"1\",\"order_type\":\"1\"}");
        assertEquals(1, notifications().size());
        // No dialog either, since the first push of this test went to a notification.
        assertNull(ShadowDialog.getLatestDialog());
        // Unreadable extras show nothing.
        push("3200001", "not json");
        assertEquals(1, notifications().size());
    }

    @Test
    public void missingExtrasFallBack() throws Exception {
        main(null);
        push("4000001", "{\"push_type\":\"1\",\"order_type\":\"3\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without alert texts in the extras, the buttons keep their default labels.
        assertEquals("去看看", ((TextView) dialog.findViewById(R.id.dialog_push_positive_tv)).getText().toString());
        assertEquals("稍后", ((TextView) dialog.findViewById(R.id.dialog_push_negative_tv)).getText().toString());
        push("4100001", "{\"push_type\":\"3\",\"order_type\":\"3\"}");
        // Id 410000 comes from message id "4100001"; without order_url, the tap intent's pushUrl
        // falls back to ServerUrls.getBaseUrl().
        Notification notification = notifications().getNotification(410000);
        assertEquals(com.e.alrino.user.config.ServerUrls.getBaseUrl(),
                shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("pushUrl"));
    }

    @Test
    public void notificationIdIsFirstSixDigitsOfMessageId() {
        push("5555551", "{\"push_type\":\"2\",\"order_type\":\"2\"}");
        push("5555559", "{\"push_type\":\"2\",\"order_type\":\"2\"}");
        // Both ids start with 555555, so the second notification replaces the first under the same
        // id, and the count stays 1.
        assertEquals(1, notifications().size());
        assertEquals("Title", notifications().getNotification(555555).extras.getString(Notification.EXTRA_TITLE));
    }
}
