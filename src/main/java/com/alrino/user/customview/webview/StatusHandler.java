/*
 * Turns status messages into UI on the MyWebView: -1 shows a network-error toast, while -2 and -3
 * show the error panel with a load-failure or network-failure text and set hasError.
 */
package com.alrino.user.customview.webview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.e.alrino.user.R;
import com.alrino.user.utils.DialogUtils;

class StatusHandler extends Handler {
    final MyWebView webView;

    StatusHandler(MyWebView webview) {
        webView = webview;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case -1: {
                DialogUtils.showToast(webView.context.getString(R.string.app_network_error));
                break;
            }
            case -2:
                //加载失败
                webView.errorLayout.setVisibility(View.VISIBLE);
                webView.errorText.setText("哎呀！加载失败啦!!");
                webView.hasError = true;
                break;
            case -3:
                //网络错误
                webView.errorLayout.setVisibility(View.VISIBLE);
                webView.errorText.setText("哎呀！网络出问题啦!!");
                webView.hasError = true;
                break;
        }
    }
}
