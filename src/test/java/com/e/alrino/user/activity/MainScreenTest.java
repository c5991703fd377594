/*
 * Checks how MainActivity's web view handles pages: the parameters appended to loaded URLs, custom
 * URL schemes that update the session or city or start other screens, local asset serving, the
 * error view, back handling, the city prompt and payment results. One backend serves the class.
 * Each test opens a fresh MainActivity through open, which caches its MyWebView, and then calls
 * the web view client directly. Saved session and city values carry over between steps, so the
 * order of steps in a test matters.
 */
package com.e.alrino.user.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alrino.user.base.ActivityStack;
import com.alrino.user.base.MainApplication;
import com.alrino.user.customview.webview.MyWebView;
import com.alrino.user.utils.PrefsHelper;
import com.e.alrino.user.R;
import com.e.alrino.user.TestBackend;
import com.e.alrino.user.config.ServerUrls;
import com.e.alrino.user.receiver.ApkDownLoadReceiver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final String BASE = ServerUrls.getBaseUrl();
    private static BackendServer server;
    private MainActivity activity;
    private MyWebView web;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Builds and sets up the activity, then idles so its first load has been issued.
     */
    private void open(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        web = (MyWebView) activity.findViewById(R.id.main_web_view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowWebView shadow() {
        return shadowOf(web);
    }

    private WebViewClient client() {
        return shadow().getWebViewClient();
    }

    private String errorText() {
        return ((TextView) activity.findViewById(R.id.my_wbv_error_text_tv)).getText().toString();
    }

    private boolean errorShown() {
        return activity.findViewById(R.id.my_wbv_error_ll).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensSiteWithRequestParamsOrPushUrl() {
        PrefsHelper.setSessionId("S1");
        open(new Intent());
        String url = shadow().getLastLoadedUrl();
        // With no extras, the base URL loads with isClient=3, the encoded default city and the
        // saved token S1.
        assertTrue(url, url.startsWith(BASE + "?isClient=3&defaultCity=" + Uri.encode("北京") + "&access_token=S1&"));
        assertTrue(url, url.contains("&app_version=android_user5.0.5&"));

        // A push URL that already has a query gets the parameters joined with & instead of ?.
        String push = BASE + "order/index?id=7";
        open(new Intent().putExtra("pushUrl", push));
        assertTrue(shadow().getLastLoadedUrl().startsWith(push + "&isClient=3&"));

        // only a tel: address dials
        String hotel = BASE + "hotel/list";
        open(new Intent().putExtra("pushUrl", hotel));
        assertTrue(shadow().getLastLoadedUrl().startsWith(hotel + "?isClient=3&"));
        // A plain page URL starts no other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        web.openUrl("tel:4001234567");
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void downloadReceiverLeavesWithTheScreen() {
        // Destroying the screen must unregister its download receiver, so none is left registered
        // afterwards.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.getBroadcastReceiver() instanceof ApkDownLoadReceiver);
        }
    }

    @Test
    public void servesNamedLocalAssetsAndPassesOthersOn() throws Exception {
        open(new Intent());
        // A request for js/lib.js is answered with the exact bytes of the bundled ejj_res asset.
        // icon_mob.png is served even from another host. An unknown file returns null, so the web
        // view fetches it itself.
        WebResourceResponse js = client().shouldInterceptRequest(web, "https://m2s.homeservice.example/js/lib.js");
        assertEquals("text/javascript", js.getMimeType());
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/ejj_res/lib.js")), js.getData().readAllBytes());
        assertEquals("image/png", client().shouldInterceptRequest(web, "https://x.example/i/icon_mob.png").getMimeType());
        assertNull(client().shouldInterceptRequest(web, "https://other.example/app.js"));
    }

    @Test
    public void errorViewShowsAndReloadViewReloads() {
        open(new Intent());
        // A load error while a network is present shows the generic failure text.
        client().onReceivedError(web, -2, "failed", BASE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(errorShown());
        assertEquals("哎呀！加载失败啦!!", errorText());

        String page = "https://m2s.homeservice.example/order/list";
        web.loadUrl(page);
        // Reload loads the current page again with the parameters appended and calls reload once;
        // a finished page then hides the error.
        activity.findViewById(R.id.my_wbv_error_reloading_tv).performClick();
        assertTrue(shadow().getLastLoadedUrl().startsWith(page + "?isClient=3&"));
        assertEquals(1, shadow().getReloadInvocations());
        client().onPageFinished(web, page);
        assertFalse(errorShown());
    }

    @Test
    public void loginLogoutAndCitySchemesUpdateTheSession() {
        open(new Intent());
        // The login scheme saves the token, then loads the url parameter with the new token among
        // its parameters.
        client().shouldOverrideUrlLoading(web, "login://m2s.1jiajie.com/?token=T9&url=" + BASE + "order/index");
        assertEquals("T9", PrefsHelper.getSessionId());
        String url = shadow().getLastLoadedUrl();
        assertTrue(url, url.startsWith(BASE + "order/index?isClient=3&") && url.contains("&access_token=T9&"));

        String login = BASE + "login.html";
        // Opening login.html clears the session to an empty string and loads the page exactly as
        // given, without parameters.
        client().shouldOverrideUrlLoading(web, login);
        assertEquals("", PrefsHelper.getSessionId());
        assertEquals(login, shadow().getLastLoadedUrl());

        // The city scheme stores both the decoded city name and the city id.
        client().shouldOverrideUrlLoading(web, "updatecity://m2s.1jiajie.com/?city_name=" + Uri.encode("上海") + "&city_id=310100");
        assertEquals("上海", PrefsHelper.getCityName());
        assertEquals("310100", PrefsHelper.getCityCode());
    }

    @Test
    public void navigationSchemesOpenTheirTargets() {
        open(new Intent());
        // Opens the store listing for this app's own package.
        client().shouldOverrideUrlLoading(web, "highopinion://m2s.1jiajie.com/");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());

        // A link off the site opens WebViewActivity with the link passed as ad_url.
        client().shouldOverrideUrlLoading(web, "https://hotel.example/page");
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), outside.getComponent().getClassName());
        assertEquals("https://hotel.example/page", outside.getStringExtra("ad_url"));

        // The nonetwork path shows the load-failure text even while online.
        client().shouldOverrideUrlLoading(web, BASE + "nonetwork");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(errorShown());
        assertEquals("哎呀！加载失败啦!!", errorText());

        // Offline, no link is followed: the network error shows instead.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        client().shouldOverrideUrlLoading(web, "https://other.example/page");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Offline, the network-problem text shows in place of the load-failure text.
        assertEquals("哎呀！网络出问题啦!!", errorText());
    }

    @Test
    public void checkUpdateAsksHomeInitAndReportsNewest() throws Exception {
        open(new Intent());
        // The checkupdate scheme sends the home-init request, and the reply leads to the
        // latest-version toast.
        client().shouldOverrideUrlLoading(web, "checkupdate://m2s.1jiajie.com/");
        TestBackend.await(() -> ShadowToast.showedToast("感谢使用示例应用,当前已经是最新版本"));
    }

    @Test
    public void backOnOtherPageGoesBackInPageAndTwiceOnHomeExits() {
        open(new Intent());
        String home = shadow().getLastLoadedUrl();
        // On a page other than home, back runs the page's myGoBack script instead of leaving the
        // screen.
        web.loadUrl("https://m2s.homeservice.example/#/service/detail");
        activity.onBackPressed();
        assertEquals("javascript:myGoBack()", shadow().getLastLoadedUrl());

        web.loadUrl(home);
        // On the home URL the first back keeps the activity open; the second finishes it and
        // leaves the ActivityStack empty.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(ActivityStack.getInstance().getTopActivity());
    }

    @Test
    public void cityPromptOnPageFinishedSavesCityAndReloads() {
        open(new Intent());
        // The located city equals the saved default, so finishing a page shows no prompt.
        MainApplication.getInstance().setCity("北京");
        client().onPageFinished(web, BASE);
        assertNull(ShadowDialog.getLatestDialog());

        MainApplication.getInstance().setCity("上海");
        // A different city shows the prompt. Accepting saves the city, reloads with it as
        // defaultCity and closes the dialog.
        client().onPageFinished(web, BASE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您当前定位在上海，是否切换城市？",
                ((TextView) dialog.findViewById(R.id.dialog_standard_msg_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_standard_positive_tv).performClick();
        assertEquals("上海", PrefsHelper.getCityName());
        assertTrue(shadow().getLastLoadedUrl().startsWith(BASE + "?isClient=3&defaultCity=" + Uri.encode("上海") + "&"));
        assertTrue(shadow().getReloadInvocations() > 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payResultShowsItsDialog() {
        open(new Intent());
        String[][] cases = {{"fail", "抱歉,支付失败"}, {"cancel", "您取消了支付"}, {"success", "支付成功"}};
        for (String[] c : cases) {
            // Request code 10 with a pay_result extra: each result value maps to its own message
            // under the same title.
            activity.onActivityResult(10, 0, new Intent().putExtra("pay_result", c[0]));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("支付结果通知", shadowOf(dialog).getTitle().toString());
            assertEquals(c[1], shadowOf(dialog).getMessage().toString());
        }
        web.loadUrl("https://m2s.homeservice.example/pay");
        // On the pay page, the negative button of the last result dialog goes back to the site's
        // home with parameters.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow().getLastLoadedUrl().startsWith(BASE + "?isClient=3&"));
    }
}
