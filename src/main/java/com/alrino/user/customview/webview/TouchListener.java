/*
 * Touch listener that returns true for every event, so the view's own touch handling never
 * receives them.
 */
package com.alrino.user.customview.webview;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final MyWebView webView;

    TouchListener(MyWebView webview) {
        webView = webview;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
