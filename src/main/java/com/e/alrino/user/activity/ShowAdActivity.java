/*
 * Displays an advertisement page in a WebView, taking its title and address from the launching
 * intent. onCreate loads the address into webView, which initData must already have created and
 * configured. The inner client shows a loading animation during loads, records failures in
 * hasError, and posts a message to ShowAdHandler. When a page finishes, it either just stops the
 * animation or reveals the web view. Pressing back always opens MainActivity and closes this
 * screen.
 */
package com.e.alrino.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e.alrino.user.R;
import com.alrino.user.base.BaseActivity;
import com.alrino.user.base.MainApplication;
import com.e.alrino.user.config.ServerUrls;
import com.alrino.user.utils.AppLogger;
import com.alrino.user.utils.NetworkUtils;

public class ShowAdActivity extends BaseActivity {

    WebView webView;
    LinearLayout errorLayout;
    TextView errorText;
    ImageView loadingImage;

    private AnimationDrawable loadingAnimation;
    private TextView reloadText;
    private String adUrl = "";
    boolean hasError = false;

    private String adTitle = "";
    /**
     * Receives -2 from onReceivedError when the network is available and -3 when it is not.
     */
    private Handler errorHandler = new ShowAdHandler(this);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Intent intent = getIntent();
        adTitle = intent.getStringExtra("ad_title");
        // getStringExtra returns null when the intent lacks ad_url, replacing the empty default.
        adUrl = intent.getStringExtra("ad_url");

        AppLogger.logDebugLib("当前环境URL>>>>>" + ServerUrls.getBaseUrl());

        webView.loadUrl(adUrl);

    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        WebSettings mSettings = webView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        // Page loads bypass the HTTP cache, while DOM storage, database and app cache stay enabled
        // for the page's scripts.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mSettings.setDomStorageEnabled(true);
        //开启数据库缓存
        mSettings.setDatabaseEnabled(true);
        //开启缓存功能
        mSettings.setAppCacheEnabled(true);
        webView.setWebViewClient(new AdWebViewClient());
        webView.setWebChromeClient(new AdChromeClient());

        // Remote debugging is turned on only from KitKat upward, where the call exists, and only
        // for debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public class AdWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AppLogger.logDebugLib("onPageStarted");
            loadingImage.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load every link itself instead of handing it to
            // another app.
            return false;
        }

        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AppLogger.logDebugLib("error code：" + errorCode);
            // onPageFinished reads this flag to keep the web view hidden after a failure.
            hasError = true;
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                errorHandler.sendEmptyMessage(-2);
            } else {
                errorHandler.sendEmptyMessage(-3);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After an error only the loading indicator is stopped; the web view and error layout
            // are left as they are.
            if (hasError) {
                loadingImage.setVisibility(View.GONE);
                loadingAnimation.stop();
            } else {
                AppLogger.logDebugLib("onPageFinished");
                errorLayout.setVisibility(View.GONE);
                loadingImage.setVisibility(View.GONE);
                loadingAnimation.stop();
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    public class AdChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
                                             WebStorage.QuotaUpdater quotaUpdater) {
            // Grants double the requested space; for example, 1 MB needed yields a 2 MB quota.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always navigates to MainActivity and finishes this screen, rather than stepping
        // back through the page's history.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_advertising);

        webView = (WebView) findViewById(R.id.show_ad_web_view);
        loadingImage = (ImageView) findViewById(R.id.show_ad_loading_iv);
        // The cast requires the loading image's background in the layout to be an animation
        // drawable.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        errorLayout = (LinearLayout) findViewById(R.id.show_ad_error_ll);
        errorText = (TextView) findViewById(R.id.show_ad_error_text_tv);
        reloadText = (TextView) findViewById(R.id.show_ad_error_reloading_tv);

        // The reload text is the retry control shown within the error layout.
        reloadText.setOnClickListener(new ShowAdRetryListener(this));

        // Configured here so that the clients and settings are in place before onCreate calls
        // loadUrl.
        initWebView();

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.getInstance().releaseResources();
    }

}
