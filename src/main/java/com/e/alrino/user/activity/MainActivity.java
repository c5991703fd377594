/*
 * Hosts the web-based home page in a MyWebView and coordinates the native pieces around it.
 * onCreate loads either a push URL from the intent or the base URL. It also opens the ad dialog
 * screen when a stored ad image has not yet been clicked, requests home init data, and registers a
 * download receiver that onDestroy unregisters. The web view reports page completion through
 * ResultCallback, which triggers a city-change prompt. Back presses either step back inside the
 * page via JavaScript or, on a top-level page, use a two-press timer to close every activity.
 */
package com.e.alrino.user.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.sharesdk.framework.ShareSDK;

import com.e.alrino.user.R;
import com.alrino.user.base.BaseActivity;
import com.alrino.user.base.MainApplication;
import com.e.alrino.user.config.ServerUrls;
import com.alrino.user.customview.webview.MyWebView;
import com.alrino.user.customview.webview.ResultCallback;
import com.e.alrino.user.model.HomeInitModel;
import com.e.alrino.user.network.ApiRequest;
import com.e.alrino.user.receiver.ApkDownLoadReceiver;
import com.alrino.user.utils.AppLogger;
import com.alrino.user.utils.DialogUtils;
import com.alrino.user.utils.PrefUtils;
import com.alrino.user.utils.PrefsHelper;
import com.e.alrino.user.utils.update.UpdateUtils;

/**
 * Desc: 首页，使用webView加载网页
 */
public class MainActivity extends BaseActivity implements ResultCallback {
    /**
     * Holds the flag from the latest refreshHome call.
     */
    boolean refreshing;
    MyWebView webView;
    Dialog cityDialog;
    /**
     * app退出的时间间隔
     */
    protected final int doubleBackIntervalMs = 2000;

    private int backPressCount = 0;
    private long lastBackPressTime = 0;
    private ApkDownLoadReceiver apkReceiver;
    /**
     * Set to false once the city dialog is shown, so later onPageFinished calls skip the prompt.
     */
    private boolean shouldPromptCity = true;
    private String pushUrl;

    /**
     * One request object lives for the activity's lifetime and is re-executed on each refreshHome;
     * its results go to HomeInitCallback, which is given this activity.
     */
    ApiRequest<HomeInitModel> homeInitRequest = new ApiRequest<>("configure/home-init", HomeInitModel.class,
            new HomeInitCallback(this));

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        hideToolbar();
        webView = (MyWebView) findViewById(R.id.main_web_view);
        webView.setCallBack(this);
        webView.setActivity(this);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard hidden on entry and lets the window resize around it when it appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ShareSDK.initSDK(this);

        pushUrl = getIntent().getStringExtra("pushUrl");
        UpdateUtils.checkUpdate(MainActivity.this);
        AppLogger.logDebugLib("当前环境URL>>>>>" + ServerUrls.getBaseUrl());
        // A missing or empty pushUrl extra falls back to the base URL; webView must already have
        // been set by initData before this point.
        if (TextUtils.isEmpty(pushUrl)) {
            webView.openUrl(ServerUrls.getBaseUrl());
        } else {
            webView.openUrl(pushUrl);
        }


        //如果有弹窗和对应的图片，则弹出图片
        String uri = (String) PrefUtils.getValue(this, "home_dialog_ad_img", "");
        String uriClick = (String) PrefUtils.getValue(this, "home_dialog_ad_img_click", "");
        // The ad screen opens only when an image is stored and it differs from the last clicked
        // one. For example, image "A" with clicked "A" shows nothing, but a newly stored "B"
        // differs and shows again.
        if (!TextUtils.isEmpty(uri) && !uri.equals(uriClick)) {
            Intent intent = new Intent(MainActivity.this, DialogAdActivity.class);
            startActivity(intent);
        }


        // The initial load passes false, so the refreshing flag is off for the first home request.
        refreshHome(false);

        //注册监听apk下载完毕的广播
        IntentFilter intentFilter = new IntentFilter();

        //DownloadManager下载完成时发出的广播
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        //当点击下载通知栏时，发出的广播
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        apkReceiver = new ApkDownLoadReceiver();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(apkReceiver, intentFilter);
        AppLogger.logDebugLib(">>>>>>>>>>>>>>>>>>注册监听版本更新apk下载的监听");

    }

    //请求首页初始化数据
    public void refreshHome(boolean refreshing) {
        this.refreshing = refreshing;
        homeInitRequest.execute();
    }

    @Override
    public void onReceivedTitle(String title) {
    }


    @Override
    public void onPageFinished() {
        if (shouldPromptCity) {
            promptCityChange();
        }

    }

    //提示切换城市
    public void promptCityChange() {
        //判断定位城市与当前城市不同情况下才提示切换
        if (!TextUtils.isEmpty(MainApplication.getInstance().getCity()) && !PrefsHelper.getCityName().equals(MainApplication.getInstance().getCity())) {
            shouldPromptCity = false;
            cityDialog = DialogUtils.showPromptDialog(MainActivity.this, "您当前定位在" + MainApplication.getInstance().getCity() + "，是否切换城市？", new CityChangeListener(this));
            cityDialog.setOnDismissListener(new MainDismissListener(this));
        }
    }

    /****
     * 处理支付完成后返回的结果
     ****/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent shows nothing; otherwise pay_result is compared case-insensitively,
        // so "SUCCESS" also counts as success. A value other than success, fail or cancel leaves
        // str empty, and a dialog with an empty message appears.
        if (data != null) {
            String str = "";
            Bundle bundle = data.getExtras();
            String result = bundle.getString("pay_result");

            if (result.equalsIgnoreCase("success")) {
                DialogUtils.createMessageDialogBuilder(this, "支付成功").setTitle("支付结果通知")
                        .setNegativeButton("确定", new MainConfirmListener(this)).create().show();
            } else {
                if (result.equalsIgnoreCase("fail")) {
                    str = "抱歉,支付失败";
                } else if (result.equalsIgnoreCase("cancel")) {
                    str = "您取消了支付";
                }
                DialogUtils.createMessageDialogBuilder(this, str).setTitle("支付结果通知")
                        .setNegativeButton("确定", new MainCancelListener(this)).create().show();

            }
        }
    }

    /*
     * 加载并刷新指定url
     */
    public void reloadUrl(String url) {
        // openUrl followed by reload forces the page to load afresh even if the address is
        // unchanged.
        AppLogger.logDebugLib("refreshMyView:>>>>>" + url);
        webView.openUrl(url);
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        AppLogger.logDebugLib("webView current url:" + webView.getUrl());
        AppLogger.logDebugLib("is can exit:" + isHomeUrl());
        if (isHomeUrl()) {
            handleBackExit();
        } else {
            // Away from a top-level page, back navigation is delegated to the page's own myGoBack
            // script function.
            webView.loadUrl("javascript:myGoBack()");
        }
    }

    public void handleBackExit() {

        // Trace: a press at t=0 gives count 1 and a toast. A second press at t=1500 is under 2000
        // ms, so the count resets and every activity finishes. A second press at t=2500 instead
        // sets the count back to 1 and shows the toast again.
        backPressCount++;
        if (backPressCount == 1) {
            DialogUtils.showToastMessage(getApplicationContext().getString(R.string.app_exit));
        } else if (backPressCount == 2) {
            if ((System.currentTimeMillis() - lastBackPressTime) < doubleBackIntervalMs) {
                // 恢复按下计数
                backPressCount = 0;
                MainApplication.getInstance().getActivityStack().finishAll();
            } else {
                backPressCount = 1;
                DialogUtils.showToastMessage(getApplicationContext().getString(R.string.app_exit));
            }
        }
        // Updated on every press, so each new timing window starts from the most recent press.
        lastBackPressTime = System.currentTimeMillis();
    }

    public boolean isHomeUrl() {
        // A page counts as top-level when the URL is empty or matches one of the fixed addresses.
        // The home check uses contains because getHomeUrl ends in "defaultCity=", which accepts
        // any city appended after it; the others need an exact match.
        return TextUtils.isEmpty(webView.getUrl()) || webView.getUrl().contains(ServerUrls.getHomeUrl()) || webView.getUrl().equals(ServerUrls.getBaseUrl()) || webView.getUrl().equals(ServerUrls.getOrderUrl()) || webView.getUrl().equals(ServerUrls.getPromoCodeUrl()) || webView.getUrl().equals(ServerUrls.getPersonalCenterUrl());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases what onCreate set up: the download receiver, ShareSDK, and the application's
        // shared resources.
        unregisterReceiver(apkReceiver);
        ShareSDK.stopSDK(this);
        MainApplication.getInstance().releaseResources();
    }
}
