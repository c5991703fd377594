/*
 * Long-click listener that reports every long click as handled, so no default long-press action
 * follows it.
 */
package com.alrino.user.customview.webview;

import android.view.View;

class LongClickListener implements View.OnLongClickListener {
    final MyWebView webView;

    LongClickListener(MyWebView webview) {
        webView = webview;
    }

    //拦截长按事件
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
