/*
 * Click listener that hides the given ProgressWebView's error panel; it does not reload the page
 * or clear any other state.
 */
package com.alrino.user.customview.webview;

import android.view.View;

class HideErrorClickListener implements View.OnClickListener {
    final ProgressWebView container;

    HideErrorClickListener(ProgressWebView container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.errorLayout.setVisibility(View.GONE);
    }
}
