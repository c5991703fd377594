/*
 * On click, reloads the MyWebView's current page if a network is available, and otherwise shows a
 * network-error toast.
 */
package com.alrino.user.customview.webview;

import android.view.View;

import com.e.alrino.user.R;
import com.e.alrino.user.config.ServerUrls;
import com.alrino.user.utils.DialogUtils;
import com.alrino.user.utils.NetworkUtils;
import com.alrino.user.utils.UrlUtils;

class ReloadClickListener implements View.OnClickListener {
    final MyWebView webView;

    ReloadClickListener(MyWebView webview) {
        webView = webview;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(webView.context)) {
            webView.loadingImage.setVisibility(View.VISIBLE);
            String url = webView.getUrl();
            // A URL that already has isClient=3 is loaded as it is; otherwise the
            // buildRequestParams output is joined with & after an existing query, or with ? when
            // there is none.
            if (url.contains("isClient=3")) {
                webView.loadUrl(url);
            } else if (url.contains("?")) {
                webView.loadUrl(url + "&" + UrlUtils.buildRequestParams(webView.context));
            } else {
                webView.loadUrl(url + "?" + UrlUtils.buildRequestParams(webView.context));
            }
            // Pages whose URL contains the home URL skip the extra reload().
            if (!url.contains(ServerUrls.getHomeUrl())) {
                webView.reload();
            }
            // Cleared as soon as the reload is requested, whatever its outcome.
            webView.hasError = false;
        } else {
            DialogUtils.showToast(webView.context.getString(R.string.app_network_error));
        }
    }
}
