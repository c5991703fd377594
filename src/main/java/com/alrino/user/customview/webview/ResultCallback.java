package com.alrino.user.customview.webview;

public interface ResultCallback {
    void onLogin(String sessionId);

    void resetToolbarViews();
}
