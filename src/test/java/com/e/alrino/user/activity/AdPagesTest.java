/*
 * Exercises the two in-app browser screens, ShowAdActivity and WebViewActivity, by calling their
 * web view and chrome clients directly instead of loading real pages. The steps run in order: page
 * started, error, finished, retry, then back. After each step the test checks which of the web
 * view, loading image and error layout are visible, and which URL was loaded last.
 */
package com.e.alrino.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alrino.user.utils.PrefsHelper;
import com.e.alrino.user.R;
import com.e.alrino.user.config.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdPagesTest {
    private static final String AD = "https://ad.example/promo";

    private static int visibility(ShowAdActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void showAdLoadsAdWithLoadingErrorRetryAndBack() {
        ShowAdActivity ad = Robolectric.buildActivity(ShowAdActivity.class,
                new Intent().putExtra("ad_url", AD).putExtra("ad_title", "Promo")).setup().get();
        WebView web = (WebView) ad.findViewById(R.id.show_ad_web_view);
        ShadowWebView shadow = shadowOf(web);
        WebViewClient client = shadow.getWebViewClient();
        assertEquals(AD, shadow.getLastLoadedUrl());

        // Starting a page shows the loading image.
        client.onPageStarted(web, AD, null);
        assertEquals(View.VISIBLE, visibility(ad, R.id.show_ad_loading_iv));
        // The error is recorded first and applied when the page finishes. After idling, the error
        // layout replaces the web view and the loading image hides; with a network present, the
        // text is the load-failure text.
        client.onReceivedError(web, -2, "failed", AD);
        client.onPageFinished(web, AD);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visibility(ad, R.id.show_ad_error_ll));
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.GONE, visibility(ad, R.id.show_ad_loading_iv));
        TextView text = (TextView) ad.findViewById(R.id.show_ad_error_text_tv);
        assertEquals("加载失败，点击刷新", text.getText().toString());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same error code gives the network-settings text instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        client.onReceivedError(web, -2, "failed", AD);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请检查网路设置，点击刷新", text.getText().toString());

        // Retry clears the error, so the next finished load shows the page again.
        ad.findViewById(R.id.show_ad_error_reloading_tv).performClick();
        // Retry shows the loading image again and reloads the same ad URL.
        assertEquals(View.VISIBLE, visibility(ad, R.id.show_ad_loading_iv));
        assertEquals(AD, shadow.getLastLoadedUrl());
        client.onPageFinished(web, AD);
        assertEquals(View.GONE, visibility(ad, R.id.show_ad_error_ll));
        assertEquals(View.VISIBLE, web.getVisibility());

        // Back opens MainActivity and finishes the ad screen.
        ad.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void webViewActivityShowsTitlesLoadsWithHhAndBackFinishes() {
        // The saved session, which only the site's own URLs should carry.
        PrefsHelper.setSessionId("S1");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("ad_title", "活动").putExtra("ad_url", AD)).setup().get();
        TextView title = (TextView) page.findViewById(R.id.toolbar_center2_tv);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("活动", title.getText().toString());

        WebView web = (WebView) page.findViewById(R.id.webview_wb);
        String url = shadowOf(web).getLastLoadedUrl();
        // one query, and the session token only for the site's own pages
        assertTrue(url, url.startsWith(AD + "?hh=1&isClient=3&defaultCity=") && url.contains("&access_token=&"));
        // Links to the site's own pages get the parameters without hh and with the session token
        // S1. Passing the already decorated URL back loads it unchanged rather than appending the
        // query a second time.
        String own = ServerUrls.getBaseUrl() + "promo";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(own + "?isClient=3&") && loaded.contains("&access_token=S1&"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, loaded);
        assertEquals(loaded, shadowOf(web).getLastLoadedUrl());

        // A title reported by the page replaces the title from the intent.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Promo page");
        assertEquals("Promo page", title.getText().toString());
        // A finish without a preceding error keeps the error layout hidden.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, page.findViewById(R.id.my_wbv_error_ll).getVisibility());

        page.findViewById(R.id.toolbar_left_tv).performClick();
        assertTrue(page.isFinishing());
    }
}
