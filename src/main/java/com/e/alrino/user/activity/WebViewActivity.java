/*
 * Shows an ad page in a progress web view: onCreate reads the title and URL extras, shows the
 * title, appends an hh=1 query parameter and loads the result. Page titles reported later through
 * the ResultCallback replace the shown title.
 */
package com.e.alrino.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.e.alrino.user.R;
import com.alrino.user.base.BaseActivity;
import com.alrino.user.customview.webview.ProgressWebView;
import com.alrino.user.customview.webview.ResultCallback;
import com.alrino.user.utils.AppLogger;

public class WebViewActivity extends BaseActivity implements ResultCallback {
	private ProgressWebView webView;
	private String adTitle;
	private String adUrl;

	@Override
	protected void initView() {
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// Resizes the layout for the soft keyboard and keeps the keyboard hidden when the screen
		// opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Intent intent = getIntent();
		adTitle = intent.getStringExtra("ad_title");
		adUrl = intent.getStringExtra("ad_url");
		webView = (ProgressWebView) findViewById(R.id.webview_wb);
		webView.setCallBack(this);
		showTitle(adTitle);

		// Picks the separator so the URL stays well-formed, e.g. a.html becomes a.html?hh=1 while
		// a.html?x=2 becomes a.html?x=2&hh=1.
		if (adUrl.contains("?")) {
			adUrl += "&hh=1";
		} else {
			adUrl += "?hh=1";
		}
		webView.loadUrl(adUrl);
		AppLogger.logDebugLib("当前加载Url" + adUrl);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onPageFinished() {

	}

	@Override
	public void onReceivedTitle(String title) {
		showTitle(title);
	}
}
