/*
 * Runs each payment route under Robolectric, from a page URL or a `PayHelper` call to the toast or
 * dialog it ends in. The payment libraries' `PayTask`, `PayActivity` and `BaiduPay` take a preset
 * next result through static setters, so each case chooses its outcome before the call. Every
 * order JSON carries the same redirect. After a success, the web view must load that redirect with
 * "?isClient=3&" appended. Before each test, a fresh `MainActivity` is opened and its startup work
 * is run.
 */
package com.alrino.user.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.alrino.user.base.ActivityStack;
import com.alrino.user.base.MainApplication;
import com.alrino.user.customview.webview.MyWebView;
import com.baidu.paysdk.api.BaiduPay;
import com.e.alrino.user.R;
import com.e.alrino.user.TestBackend;
import com.e.alrino.user.activity.MainActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Each pay job from the page (or PayHelper, as the pages call it) to its toast or dialog. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * The redirect every order JSON carries; `assertReloaded` checks that the page loads it after
     * a success.
     */
    private static final String BACK = "https://m2s.homeservice.example/order/7";
    /**
     * Started once for the class and stopped after all its tests.
     */
    private static BackendServer server;
    private MainActivity main;
    private MyWebView web;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void openMain() {
        ActivityStack.getInstance().finishAll(); // static stack: drop screens of earlier tests
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = (MyWebView) main.findViewById(R.id.main_web_view);
        // Runs the main screen's queued startup work before any pay call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitToast(String text) throws Exception {
        // Some results arrive on other threads, so this polls until the latest toast has the given
        // text.
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void assertReloaded() {
        String url = shadowOf(web).getLastLoadedUrl();
        // The reload URL must start with the redirect followed by "?isClient=3&".
        assertTrue(url, url.startsWith(BACK + "?isClient=3&"));
    }

    @Test
    public void wechatLinkSendsPayRequestAndFailsWithoutClient() throws Exception {
        // A page link whose params query holds the order JSON, encoded; the web view client must
        // intercept it.
        String url = "wechat://m2s.1jiajie.com/pay?params=" + Uri.encode("{\"appid\":\"wx1\",\"prepayid\":\"P1\",\"redirect\":\"" + BACK + "\"}");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        // With no client app to take the request, the call ends in this failure toast.
        assertEquals("启动微信支付失败，请联系客服(错误码：001)", ShadowToast.getTextOfLatestToast());
        // The redirect is kept as the application's district, even though starting the payment
        // failed.
        assertEquals(BACK, MainApplication.getInstance().getDistrict());
    }

    @Test
    public void alipaySignsOrderAndToastsEachStatus() throws Exception {
        String json = "{\"partner\":\"2088\",\"out_trade_no\":\"A1\",\"total_fee\":\"0.01\",\"redirect\":\"" + BACK + "\"}";
        // Each pair is a preset result status and the toast it must give; a null status gives the
        // cancel toast.
        String[][] cases = {{null, "您取消了支付"}, {"8000", "支付结果确认中"}, {"6002", main.getString(R.string.app_network_error)},
                {"4000", "支付失败，请稍后重试"}, {"1234", "未知原因，支付失败"}, {"9000", "支付宝支付成功"}};
        for (String[] c : cases) {
            PayTask.setNextResultStatus(c[0]);
            new PayHelper(main).payAlipay(json);
            // Each toast is awaited before the next case, so results never overlap.
            awaitToast(c[1]);
        }
        // The last case is 9000, the success case, which must reload the redirect.
        assertReloaded();
    }

    @Test
    public void unionPayResultReachesMainActivityDialog() throws Exception {
        // The PayActivity intent gets "201601", so the leading "[]" of tn is removed.
        String json = "{\"tn\":\"[]201601\",\"redirect\":\"" + BACK + "\"}";
        String[][] cases = {{null, "您取消了支付"}, {"success", "支付成功"}};
        for (String[] c : cases) {
            new PayHelper(main).payUnionPay(json);
            ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
            assertEquals("201601", sent.intent.getStringExtra("tn"));
            PayActivity.setNextPayResult(c[0]);
            // Creating the pay screen finishes it at once with its preset result.
            Activity pay = Robolectric.buildActivity(PayActivity.class, sent.intent).create().get();
            assertTrue(pay.isFinishing());
            // That result is passed back to the main screen as an activity result, and the main
            // screen shows it in a dialog.
            shadowOf(main).receiveResult(sent.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
            assertEquals(c[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
        // Paid: confirming reloads the district, the order's redirect.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertReloaded();
    }

    @Test
    public void baiduResultCodesGiveTheirToasts() throws Exception {
        String json = "{\"currency\":\"1\",\"goods_name\":\"保洁\",\"goods_desc\":\"2小时\",\"order_no\":\"B1\",\"redirect\":\"" + BACK + "\"}";
        String[] toasts = {"支付成功", "支付处理中", "您取消了支付", "不支持该种支付方式", "无效的登陆状态",
                "登陆失败", "支付失败", "退出登录", "其它错误，支付失败"};
        new PayHelper(main).payBaidu(json); // no test code set: the wallet answers "cancelled"
        awaitToast("您取消了支付");
        // Codes 8 down to 0 index the toast array, so code 0 expects "支付成功" and code 2 "您取消了支付".
        for (int code = 8; code >= 0; code--) {
            BaiduPay.setNextResultCode(code);
            new PayHelper(main).payBaidu(json);
            awaitToast(toasts[code]);
        }
        assertReloaded();
    }

    @Test
    public void badJsonGivesParseErrorsAndEmptyTnItsDialog() {
        PayHelper pay = new PayHelper(main);
        // JSON that can't be parsed gives each route its own parse-error toast.
        pay.payWechat("{bad");
        assertEquals("微信支付解析错误", ShadowToast.getTextOfLatestToast());
        pay.payAlipay("{bad");
        assertEquals("支付宝支付解析错误", ShadowToast.getTextOfLatestToast());
        pay.payUnionPay("{bad");
        assertEquals("银联支付解析错误", ShadowToast.getTextOfLatestToast());
        pay.payBaidu("{bad");
        assertEquals("百度支付解析错误", ShadowToast.getTextOfLatestToast());

        // An empty tn gives an error dialog, and no pay screen is started.
        pay.payUnionPay("{\"tn\":\"\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("银联支付数据错误，请重试！", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
