/*
 * Drives the three share actions through MainActivity's web view client and reads the toast each
 * one leaves. Each test creates a fresh MainActivity against the backend replacement. Whether a
 * client app is installed is faked through Robolectric's package manager, and the toast text shows
 * which branch ran.
 */
package com.alrino.user.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.alrino.user.base.ActivityStack;
import com.e.alrino.user.R;
import com.e.alrino.user.TestBackend;
import com.e.alrino.user.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The three shares, started by the site's share URLs in MainActivity's web view. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    private BackendServer server;
    private WebView web;
    private Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // ActivityStack is a singleton, so activities left over from earlier tests are finished
        // before a new MainActivity starts.
        ActivityStack.getInstance().finishAll();
        server = TestBackend.start();
        web = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_web_view);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String share(String kind) {
        String json = "{\"title\":\"T\",\"content\":\"C\",\"shareContent\":\"S\",\"url\":\"https://m.example/p\",\"image\":\"https://m.example/i.png\"}";
        // The share kind becomes the URL path and the share JSON is URI-encoded into the params
        // query, then handed straight to shouldOverrideUrlLoading. Idling the main looper runs the
        // posted work before the toast is read.
        web.getWebViewClient().shouldOverrideUrlLoading(web, "https://m.example/" + kind + "?params=" + Uri.encode(json));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Registers the package so that checks for an installed client find it.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void wechatMomentsWithoutWechatSaysUnavailable() {
        assertEquals(app.getString(R.string.wechat_unavailable), share("wechatfriendgropshare"));
    }

    @Test
    public void wechatFriendWithWechatInstalledSucceeds() {
        install("com.tencent.mm");
        assertEquals(app.getString(R.string.success_to_share), share("wechatindividualshare"));
    }

    @Test
    public void weiboFailsWithoutClientAndSucceedsWithIt() {
        // Within one test, the same share first fails and then succeeds once the client's package
        // is installed.
        assertEquals(app.getString(R.string.failed_to_share), share("weiboshare"));
        install("com.sina.weibo");
        assertEquals(app.getString(R.string.success_to_share), share("weiboshare"));
    }
}
