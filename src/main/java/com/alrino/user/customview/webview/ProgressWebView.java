/*
 * Wraps a WebView with a loading animation and an error panel, appends client parameters to the
 * pages it loads, and turns special navigation URLs into native actions. init sets up the
 * settings, installs PageClient and ChromeClient, and inflates the overlay view that it adds as a
 * child. Every navigation passes through PageClient.shouldOverrideUrlLoading. That method handles
 * login, payment and share URLs itself and sends everything else back into the overridden loadUrl,
 * which adds the parameters and, for the base host only, the session token. PageClient toggles the
 * shared overlay fields when a page starts and finishes, while ChromeClient passes page titles to
 * the optional ResultCallback.
 */
package com.alrino.user.customview.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e.alrino.user.R;
import com.e.alrino.user.config.ServerUrls;
import com.alrino.user.base.MainApplication;
import com.e.alrino.user.model.ShareModel;
import com.alrino.user.pay.PayHelper;
import com.alrino.user.utils.AppLogger;
import com.alrino.user.utils.PrefsHelper;
import com.alrino.user.utils.ShareHelper;

import az.mxl.network.JsonUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 带加载动画的Webview 封装
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class ProgressWebView extends WebView {

    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    /**
     * Package-visible so HideErrorClickListener can hide it; onPageFinished also sets it to GONE
     * on every finished page.
     */
    LinearLayout errorLayout;
    private TextView errorText, reloadText;
    /**
     * Kept for the payment, share and asset helpers used inside PageClient.
     */
    private Context context;
    /**
     * May stay null; ChromeClient checks it before forwarding titles.
     */
    private ResultCallback callback;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both constructors call this right after super, so the settings, clients and overlay are in
     * place before any outside call to loadUrl.
     */
    public void init(Context context) {

        this.context = context;

        getSettings().setJavaScriptEnabled(true);
        // Serves cached resources even when they have expired and goes to the network only when
        // nothing is cached.
        getSettings().setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);//添加调用cache
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setAppCacheEnabled(true); // 启用应用缓存

        // Installed here so that links clicked inside pages reach shouldOverrideUrlLoading and the
        // overlay callbacks.
        setWebViewClient(new PageClient());

        setWebChromeClient(new ChromeClient());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        layoutParams.gravity = Gravity.CENTER;

        // Inflated without a parent, so the MATCH_PARENT params are attached explicitly before
        // addView lays the overlay over the page content.
        View view = LayoutInflater.from(context).inflate(R.layout.item_webview_loading, null);
        loadingImage = (ImageView) view.findViewById(R.id.my_wbv_loading_iv);
        // The image's background in this layout must be an AnimationDrawable, otherwise this cast
        // throws.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        errorLayout = (LinearLayout) view.findViewById(R.id.my_wbv_error_ll);
        errorText = (TextView) view.findViewById(R.id.my_wbv_error_text_tv);
        reloadText = (TextView) view.findViewById(R.id.my_wbv_error_reloading_tv);
        // The reload text only hides the error panel; it does not request the page again.
        reloadText.setOnClickListener(new HideErrorClickListener(this));

        view.setLayoutParams(layoutParams);

        addView(view);

    }

    public void setCallBack(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

    }

    @Override
    public void loadUrl(String url) {
        if (!url.contains("login.html") && !url.contains("isClient=3")) {

            // The session token goes only to the site's own host.
            boolean ownHost = Uri.parse(ServerUrls.getBaseUrl()).getHost().equals(Uri.parse(url).getHost());
            // For any other host, access_token is still appended but with an empty value, so the
            // parameter layout stays the same.
            url = url + (url.contains("?") ? "&" : "?") + String.format(
                    "isClient=3&defaultCity=%s&access_token=%s&currentLongitude=%s&currentLatitude=%s",
                    MainApplication.getInstance().getCity(),
                    ownHost ? PrefsHelper.getSessionId() : "",
                    MainApplication.getInstance().getLongitude(), MainApplication.getInstance().getLatitude()
            );
        }
        super.loadUrl(url);
    }

    //替换路由url串里的"#"
    public String escapeHash(String s) {
        return s.replace("#", "$");
    }

    //恢复路由url串里"#"
    public String unescapeHash(String desc) {
        // Undoes escapeHash after the query value has been read; every $ becomes #, so values must
        // not carry a literal $.
        return desc.replace("$", "#");
    }

    /**
     * 自定义Client，判断url，自定义网页加载过程
     *
     */
    public class PageClient extends WebViewClient {

        //处理登录、支付及分享协议的url，其余url重新加载。
        //返回true，表示url中指定的资源将被自身处理。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true on every path, so the WebView never navigates on its own; ordinary
            // links are loaded again through the overridden loadUrl to pick up the client
            // parameters.
            AppLogger.logDebugLib("shouldOverrideUrlLoading原始的url:>>>>" + url);

            Uri uri = Uri.parse(url);
            if (uri.toString().contains("login.html")) {
                // Drops the stored session before the login page loads; loadUrl adds no parameters
                // to that page.
                PrefsHelper.removeKeys(new String[]{"sessionId"});
                loadUrl(url);
            } else if (uri.getScheme().equals("login") && uri.getHost().equals("app.service.example")) {
                Uri transUri = Uri.parse(escapeHash(url));
                AppLogger.logDebugLib("处理登录url：" + transUri.toString());

                //保存token后，转发到url参数指定的页面
                String sessionId = transUri.getQueryParameter("token");
                String postUrl = unescapeHash(transUri.getQueryParameter("url"));
                // Stored before loadUrl so the token appended to the next base-host page is the
                // new one.
                PrefsHelper.setSessionId(sessionId);
                loadUrl(postUrl);
            } else if (uri.getScheme().equals("wechat") && uri.getHost().equals("app.service.example")) {
                // Each payment branch passes the unescaped params query value to a new PayHelper;
                // the branches differ only in the scheme they match and the PayHelper method they
                // call.
                Uri transUri = Uri.parse(escapeHash(url));
                AppLogger.logDebugLib("处理微信支付url：" + transUri.toString());
                //微信支付
                String params = unescapeHash(transUri.getQueryParameter("params"));
                PayHelper payHelper = new PayHelper(context);
                payHelper.payWechat(params);
            } else if (uri.getScheme().equals("alipay") && uri.getHost().equals("app.service.example")) {
                Uri transUri = Uri.parse(escapeHash(url));
                AppLogger.logDebugLib("处理支付宝支付url：" + transUri.toString());
                //支付宝
                String params = unescapeHash(transUri.getQueryParameter("params"));
                PayHelper payHelper = new PayHelper(context);
                payHelper.payAlipay(params);
            } else if (uri.getScheme().equals("uppayplugin") && uri.getHost().equals("app.service.example")) {
                Uri transUri = Uri.parse(escapeHash(url));
                AppLogger.logDebugLib("处理银联支付url：" + transUri.toString());
                //银联支付
                String params = unescapeHash(transUri.getQueryParameter("params"));
                PayHelper payHelper = new PayHelper(context);
                payHelper.payUnionPay(params);
            } else if (uri.getScheme().equals("baiduwallet") && uri.getHost().equals("app.service.example")) {
                Uri transUri = Uri.parse(escapeHash(url));
                AppLogger.logDebugLib("处理百度钱包支付url：" + transUri.toString());
                //百度钱包支付
                String params = unescapeHash(transUri.getQueryParameter("params"));
                PayHelper payHelper = new PayHelper(context);
                payHelper.payBaidu(params);
            } else if (uri.toString().contains("wechatfriendgropshare")) {
                // The share payload is the decoded URL from its first { onward, parsed as
                // ShareModel; the URL must contain a {, because indexOf would return -1 and make
                // substring throw.
                String jsonstr = Uri.decode(uri.toString());
                jsonstr = jsonstr.substring(jsonstr.indexOf("{"));
                AppLogger.logDebugLib("分享参数：" + jsonstr);
                ShareModel shareContent = JsonUtil.fromJson(jsonstr, ShareModel.class);
                ShareHelper shareHelper = new ShareHelper(context);
                shareHelper.shareWechatMoments(shareContent.getTitle(), shareContent.getContent(), shareContent.getUrl(), shareContent.getImage());
            } else if (uri.toString().contains("weiboshare")) {
                String jsonstr = Uri.decode(uri.toString());
                jsonstr = jsonstr.substring(jsonstr.indexOf("{"));
                AppLogger.logDebugLib("分享参数：" + jsonstr);
                ShareModel shareContent = JsonUtil.fromJson(jsonstr, ShareModel.class);
                ShareHelper shareHelper = new ShareHelper(context);
                // This share passes only content and image, unlike the branch above, which also
                // passes title and url.
                shareHelper.shareSinaWeibo(shareContent.getContent(), shareContent.getImage());

            } else {
                // Any other URL is loaded by this view itself and goes through the parameter logic
                // in loadUrl.
                loadUrl(url);
            }
            return true;
        }

        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            try {
                // Three fixed resource paths are matched by URL suffix, whatever the host, and
                // served from bundled assets instead of being fetched.
                if (url.endsWith("ejj_res/icon_mob.png")) {
                    AppLogger.logDebugLib("shouldInterceptRequest:icon_mob.png");
                    InputStream is = context.getResources().getAssets().open("ejj_res/icon_mob.png");
                    return new WebResourceResponse("image/png", "utf-8", is);
                } else if (url.endsWith("ejj_res/lib.js")) {
                    AppLogger.logDebugLib("shouldInterceptRequest:lib.js");
                    InputStream is = context.getResources().getAssets().open("ejj_res/lib.js");
                    return new WebResourceResponse("text/javascript", "utf-8", is);
                } else if (url.endsWith("ejj_res/ejiajie.css")) {
                    AppLogger.logDebugLib("shouldInterceptRequest:ejiajie.css");
                    InputStream is = context.getResources().getAssets().open("ejj_res/ejiajie.css");
                    return new WebResourceResponse("text/css", "utf-8", is);
                }
            } catch (IOException e) {
                // A missing asset falls through to the default handling below.
                e.printStackTrace();
            }
            return super.shouldInterceptRequest(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        //页面开始加载时显示加载动画
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows and starts the overlay animation each time a load begins.
            loadingImage.setVisibility(VISIBLE);
            loadingAnimation.start();
        }

        //在onPageFinished()中停止加载动画并把它GONE掉。
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingImage.setVisibility(GONE);
            loadingAnimation.stop();
            // Also hides the error panel, so a page that completes clears any earlier failure
            // message.
            errorLayout.setVisibility(GONE);
        }

    }

    /**
     * 自定义ChromeClient
     *
     */
    public class ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles that arrive before setCallBack is called are dropped.
            if (callback != null) {
                callback.onReceivedTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
