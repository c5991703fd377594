/*
 * Extends WebView with a loading and error overlay, adds the app's request parameters to the URLs
 * it loads, and turns clicked links into native actions. Both constructors apply the settings and
 * inflate the overlay, and openUrl then decorates and loads a URL. MyWebViewClient shows and hides
 * the overlay as each page starts, fails and finishes. It also routes clicked links to login,
 * payment, sharing, city and store handling, and serves some files from bundled assets.
 * MyChromeClient passes page titles on to the optional callback, and both clients share the
 * hasError flag, the overlay views and the status handler.
 */
package com.alrino.user.customview.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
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
import com.e.alrino.user.activity.MainActivity;
import com.e.alrino.user.activity.WebViewActivity;
import com.e.alrino.user.model.ShareModel;
import com.alrino.user.pay.PayHelper;
import com.alrino.user.utils.AppLogger;
import com.alrino.user.utils.DialogUtils;
import com.alrino.user.utils.NetworkUtils;
import com.alrino.user.utils.PrefsHelper;
import com.alrino.user.utils.ShareHelper;
import com.alrino.user.utils.UrlUtils;

import az.mxl.network.JsonUtil;

import java.io.IOException;
import java.io.InputStream;

public class MyWebView extends WebView {

    /**
     * Kept for starting intents, opening assets, building request parameters and checking the
     * network; it must be set before initSettings runs, because that reads its application flags.
     */
    Context context;
    /**
     * Optional listener for finished pages and titles; every use checks it for null first.
     */
    ResultCallback callback;
    /**
     * Used only by the checkupdate link, so setActivity must have been called before such a link
     * is clicked.
     */
    private MainActivity activity;

    ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    LinearLayout errorLayout;
    TextView errorText;
    private TextView reloadText;

    /**
     * Set by onReceivedError and read by onPageFinished to decide whether the overlay's error
     * state stays in place; nothing shown here sets it back to false.
     */
    boolean hasError = false;

    /**
     * Built in the field initializer, so it already exists when the constructors run; the client
     * callbacks post the codes -2 and -3 to it.
     */
    private Handler handler = new StatusHandler(this);

    /**
     * Both constructors assign context before initSettings, because the debuggable-flag check
     * there reads context and would throw on a null field.
     */
    public MyWebView(Context context) {
        super(context);
        this.context = context;
        initSettings();
        initLoadingView(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSettings();
        initLoadingView(context);
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    public void setCallBack(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets up scripting, DOM and database storage, no HTTP cache, single-column layout and the two
     * clients; it runs from the constructors and can be called again to reapply them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initSettings() {
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setScrollContainer(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        this.setOnLongClickListener(new LongClickListener(this));
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.setWebViewClient(new MyWebViewClient());
        this.setWebChromeClient(new MyChromeClient());
        // Remote debugging of page content is only switched on when the app is built debuggable
        // and the API level is KitKat or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {  //远程调试，仅限调试版
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Inflates the loading/error layout and adds it as a child of this WebView so that it covers
     * the page; its listeners receive this view.
     */
    public void initLoadingView(Context context) {        /**添加加载页面**/
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.gravity = Gravity.CENTER;
        View parent = LayoutInflater.from(context).inflate(R.layout.item_webview_loading, null);

        loadingImage = (ImageView) parent.findViewById(R.id.my_wbv_loading_iv);
        // The image's background in the layout has to be an AnimationDrawable, or this cast throws
        // while the view is being built.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        errorLayout = (LinearLayout) parent.findViewById(R.id.my_wbv_error_ll);
        errorText = (TextView) parent.findViewById(R.id.my_wbv_error_text_tv);
        reloadText = (TextView) parent.findViewById(R.id.my_wbv_error_reloading_tv);
        reloadText.setOnClickListener(new ReloadClickListener(this));
        errorLayout.setOnTouchListener(new TouchListener(this));

        parent.setLayoutParams(params);
        addView(parent);
    }

    public void openUrl(String url) {
        if (url.contains("login.html")) {
            loadUrl(url);
        } else if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            context.startActivity(intent);
        } else if (url.contains("?")) {
            loadUrl(url + "&" + UrlUtils.buildRequestParams(context));
        } else {
            loadUrl(url + "?" + UrlUtils.buildRequestParams(context));
        }
        AppLogger.logDebugLib("当前加载Url " + getUrl());
    }

    /**
     * Handles page lifecycle events, clicked links and resource requests for this view.
     */
    public class MyWebViewClient extends WebViewClient {

        /**
         * Cancels every SSL error, so a page whose certificate fails never loads.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }


        /**
         * Shows the spinner and starts its animation at the start of each page load;
         * onPageFinished hides it again.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {  //开始加载loading
            AppLogger.logDebugLib("onPageStarted>>>1");
            loadingImage.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        }

        /**
         * Marks the load as failed and sends -2 to the status handler when a network is available,
         * or -3 when there is none.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AppLogger.logDebugLib("error code：" + errorCode);
            hasError = true;
            if (NetworkUtils.isNetworkAvailable(context)) {
                handler.sendEmptyMessage(-2);
            } else {
                handler.sendEmptyMessage(-3);
            }
        }

        /**
         * On success, hides both the error layout and the spinner and notifies the callback; after
         * an error only the spinner is hidden, so the error layout stays visible and the callback
         * is not called.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            AppLogger.logDebugLib("onPageFinished>>>");
            if (hasError) {
                loadingImage.setVisibility(View.GONE);
                loadingAnimation.stop();
            } else {
                AppLogger.logDebugLib("onPageFinished");
                errorLayout.setVisibility(View.GONE);
                loadingImage.setVisibility(View.GONE);
                loadingAnimation.stop();
                if (callback != null) {
                    callback.onPageFinished();
                }
            }
        }

        /**
         * Returns true in every case, so the WebView never follows a link by itself: each clicked
         * URL goes to one native action, to openUrl or to a new activity. The branches are tested
         * in order and the first match wins.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) { //当WebView点击超链接的时候回调
            AppLogger.logDebugLib("shouldOverrideUrlLoading原始的url:>>>>" + url);
            // Without a network nothing is opened; the handler only receives -3.
            if (NetworkUtils.isNetworkAvailable(context)) {
                Uri uri = Uri.parse(url);
                AppLogger.logDebugLib("uri.getScheme():>>>>" + uri.getScheme());
                AppLogger.logDebugLib("uri.getHost():>>>>" + uri.getHost());
                // A login page clears the stored sessionId first, so that page loads without the
                // old session.
                if (uri.toString().contains("login.html")) {
                    PrefsHelper.removeKeys(new String[]{"sessionId"});
                    openUrl(url);
                } else if (uri.getScheme().equals("login") && uri.getHost().equals("m2s.1jiajie.com")) {
                    uri = Uri.parse(UrlUtils.encodeHash(url));
                    AppLogger.logDebugLib("处理登录url：" + uri.toString());
                    String sessionId = uri.getQueryParameter("token");
                    String shouldOpenUrl = uri.getQueryParameter("url");
                    shouldOpenUrl = UrlUtils.decodeHash(shouldOpenUrl);
                    PrefsHelper.setSessionId(sessionId);
                    openUrl(shouldOpenUrl);
                } else if (uri.getScheme().equals("wechat") && uri.getHost().equals("m2s.1jiajie.com")) {
                    uri = Uri.parse(UrlUtils.encodeHash(url));
                    AppLogger.logDebugLib("处理微信支付url：" + uri.toString());
                    String params = uri.getQueryParameter("params");
                    params = UrlUtils.decodeHash(params);
                    PayHelper payHelper = new PayHelper(context);
                    payHelper.payWechat(params);
                } else if (uri.getScheme().equals("alipay") && uri.getHost().equals("m2s.1jiajie.com")) {
                    uri = Uri.parse(UrlUtils.encodeHash(url));
                    AppLogger.logDebugLib("处理支付宝支付url：" + uri.toString());
                    String params = uri.getQueryParameter("params");
                    params = UrlUtils.decodeHash(params);
                    PayHelper payHelper = new PayHelper(context);
                    payHelper.payAlipay(params);
                } else if (uri.getScheme().equals("uppayplugin") && uri.getHost().equals("m2s.1jiajie.com")) {
                    uri = Uri.parse(UrlUtils.encodeHash(url));
                    AppLogger.logDebugLib("处理银联支付url：" + uri.toString());
                    String params = uri.getQueryParameter("params");
                    params = UrlUtils.decodeHash(params);
                    PayHelper payHelper = new PayHelper(context);
                    payHelper.payUnionPay(params);
                } else if (uri.getScheme().equals("baiduwallet") && uri.getHost().equals("m2s.1jiajie.com")) {
                    uri = Uri.parse(UrlUtils.encodeHash(url));
                    AppLogger.logDebugLib("处理百度钱包支付url：" + uri.toString());
                    String params = uri.getQueryParameter("params");
                    params = UrlUtils.decodeHash(params);
                    PayHelper payHelper = new PayHelper(context);
                    payHelper.payBaidu(params);
                } else if (uri.toString().contains("wechatfriendgropshare")) {   //微信朋友圈分享
                    String decodeUri = Uri.decode(uri.toString());
                    int startI = decodeUri.indexOf("{");
                    String shareParams = decodeUri.substring(startI);
                    AppLogger.logDebugLib("微信朋友圈分享参数：" + shareParams);
                    ShareModel shareModel = JsonUtil.fromJson(shareParams, ShareModel.class);
                    ShareHelper shareHelper = new ShareHelper(context);
                    shareHelper.shareWechatMoments(shareModel.getTitle(), shareModel.getContent(),
                            shareModel.getUrl(), shareModel.getImage());
                } else if (uri.toString().contains("wechatindividualshare")) {  //微信好友分享
                    String decodeUri = Uri.decode(uri.toString());
                    int startI = decodeUri.indexOf("{");
                    String shareParams = decodeUri.substring(startI);
                    AppLogger.logDebugLib("微信朋友分享参数：" + shareParams);
                    ShareModel shareModel = JsonUtil.fromJson(shareParams, ShareModel.class);
                    ShareHelper shareHelper = new ShareHelper(context);
                    shareHelper.shareWechat(shareModel.getContent(), shareModel.getUrl(),
                            shareModel.getImage());
                } else if (uri.toString().contains("weiboshare")) {  //微博分享
                    String decodeUri = Uri.decode(uri.toString());
                    int startI = decodeUri.indexOf("{");
                    String shareParams = decodeUri.substring(startI);
                    AppLogger.logDebugLib("微博分享参数：" + shareParams);
                    ShareModel shareModel = JsonUtil.fromJson(shareParams, ShareModel.class);
                    ShareHelper shareHelper = new ShareHelper(context);
                    shareHelper.shareSinaWeibo(shareModel.getShareContent(), shareModel.getImage());
                } else if (uri.getScheme().equals("checkupdate") && uri.getHost().equals("m2s.1jiajie.com")) {
                    activity.refreshHome(true);
                } else if (uri.getScheme().equals("highopinion") && uri.getHost().equals("m2s.1jiajie.com")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        DialogUtils.showToastMessage("没有安装Android市场");
                        e.printStackTrace();
                    }
                } else if (uri.toString().contains("nonetwork")) {
                    handler.sendEmptyMessage(-2);
                } else if (uri.getScheme().equals("updatecity") && uri.getHost().equals("m2s.1jiajie.com")) {   //选择城市后，保存当前所选择城市的名称和id
                    String cityName = uri.getQueryParameter("city_name");
                    String cityId = uri.getQueryParameter("city_id");
                    AppLogger.logDebugLib(cityName + "<>" + cityId);
                    PrefsHelper.setCityName(cityName);
                    PrefsHelper.setCityCode(cityId);
                } else if (UrlUtils.isSafeUrl(url)) {
                    Intent intent = new Intent(context, WebViewActivity.class);  //打开WebViewActivity
                    intent.putExtra("ad_url", url);
                    context.startActivity(intent);
                } else {
                    openUrl(url);
                }
            } else {
                AppLogger.logDebugLib("shouldOverrideUrlLoading not have network");
                handler.sendEmptyMessage(-3);
            }
            return true;
        }

        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
            }
            try {
                if (url.endsWith("icon_mob.png")) {
                    InputStream mobIconStream = context.getResources().getAssets().open("ejj_res/icon_mob.png");
                    return new WebResourceResponse("image/png", "utf-8", mobIconStream);
                } else if (url.endsWith("lib.js")) {
                    InputStream mobJsStream = context.getResources().getAssets().open("ejj_res/lib.js");
                    return new WebResourceResponse("text/javascript", "utf-8", mobJsStream);
                } else if (url.endsWith("ejiajie.css")) {
                    InputStream ejiajieStream = context.getResources().getAssets().open("ejj_res/ejiajie.css");
                    return new WebResourceResponse("text/css", "utf-8", ejiajieStream);
                } else if (url.endsWith("added_service_default.png")) {
                    InputStream added_service_defaultStream = context.getResources().getAssets().open("ejj_res/added_service_default.png");
                    return new WebResourceResponse("image/png", "utf-8", added_service_defaultStream);
                } else if (url.endsWith("cleaning_task_default.png")) {
                    InputStream cleaning_task_defaultStream = context.getResources().getAssets().open("ejj_res/cleaning_task_default.png");
                    return new WebResourceResponse("image/png", "utf-8", cleaning_task_defaultStream);
                } else if (url.endsWith("home_batten_default.png")) {
                    InputStream home_batten_defaultStream = context.getResources().getAssets().open("ejj_res/home_batten_default.png");
                    return new WebResourceResponse("image/png", "utf-8", home_batten_defaultStream);
                } else if (url.endsWith("home_cycle_default.png")) {
                    InputStream home_cycle_defaultStream = context.getResources().getAssets().open("ejj_res/home_cycle_default.png");
                    return new WebResourceResponse("image/png", "utf-8", home_cycle_defaultStream);
                } else if (url.endsWith("home_service_default.png")) {
                    InputStream home_service_defaultStream = context.getResources().getAssets().open("ejj_res/home_service_default.png");
                    return new WebResourceResponse("image/png", "utf-8", home_service_defaultStream);
                } else if (url.endsWith("order_details_default.png")) {
                    InputStream order_details_defaultStream = context.getResources().getAssets().open("ejj_res/order_details_default.png");
                    return new WebResourceResponse("image/png", "utf-8", order_details_defaultStream);
                } else if (url.contains("tlbsgui")) {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return super.shouldInterceptRequest(view, url);
        }

    }

    /**
     * Forwards page titles to the callback and raises the storage quota when page storage is full.
     */
    public class MyChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {   //设置标题
            // Passes on view.getTitle() rather than the title argument to the callback.
            super.onReceivedTitle(view, title);
            AppLogger.logDebugLib("title>>>>>>" + view.getTitle());
            if (callback != null) {
                callback.onReceivedTitle(view.getTitle());
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {  //获得加载的进度
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Grants double the storage the page asks for: a request for 5 MB sets the quota to 10 MB,
         * whatever the old quota was.
         */
        @Override
        public void onReachedMaxAppCacheSize(
                long requiredStorage, long quota,
                WebStorage.QuotaUpdater quotaUpdater) { //解决html5缓存容量不足的问题
            quotaUpdater.updateQuota(requiredStorage * 2);
        }
    }
}
