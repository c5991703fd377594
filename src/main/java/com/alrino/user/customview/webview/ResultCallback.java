/*
 * Receiver for page events; ProgressWebView's ChromeClient calls onReceivedTitle whenever a page
 * title arrives.
 */
package com.alrino.user.customview.webview;

public interface ResultCallback {
    void onReceivedTitle(String title);

    void onPageFinished();
}
