/*
 * Applies the splash launch response to AdvertisingFragment: it stores the ad image, jump URL and
 * title, sets the countdown length, loads or skips the ad image, and saves the inner home dialog
 * ad for later screens. On failure it only shows the disk-cached ad image and leaves the countdown
 * to reach the main screen.
 */
package com.e.alrino.user.splash;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import az.mxl.network.ErrorInfo;
import az.mxl.network.RequestCallback;
import az.mxl.network.RequestParams;

import com.e.alrino.user.model.LaunchInitModel;
import com.alrino.user.utils.AppLogger;
import com.alrino.user.utils.PrefUtils;
import com.alrino.user.utils.PrefsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class LaunchInitCallback implements RequestCallback.ProgressListener {

	LaunchInitCallback(AdvertisingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccessData(Object data, Object tag) {
		handleInitResult((LaunchInitModel) data, tag);
	}

	@Override
	public void onPerData() {
	}

	@Override
	public void onFinishData() {
	}

	@Override
	public void onFailData(ErrorInfo error, Object tag) {
		try {
			File file = ImageLoader.getInstance().getDiskCache().get(PrefsHelper.getAdImageUrl());
			if (file.exists()) {
				fragment.adImageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void handleInitResult(LaunchInitModel model, Object o) {
		AppLogger.logDebugLib(model.getIsUpdateAdImage());
		if (model.getInnerAd() != null) {
			AppLogger.logDebugLib(model.getInnerAd().getIsUpdateAdImage());
		}
		// A changed image-update flag from the server resets the show time to 5 seconds and stores
		// the new flag; an unchanged flag keeps the stored time, which the image listener sets to
		// 3 after each display.
		if (!PrefsHelper.getAdIsUpdate().equals(model.getIsUpdateAdImage())) {
			PrefsHelper.setAdShowTime(5);
			PrefsHelper.setAdIsUpdate(model.getIsUpdateAdImage());
		}
		// This is read before displayImage starts, so AdImageLoadListener uses this value when it
		// resets the countdown.
		fragment.countdownSeconds = PrefsHelper.getAdShowTime();
		PrefsHelper.setAdImageUrl(model.getAdImageUrl());
		PrefsHelper.setAdJumpUrl(model.getAdUrl());
		fragment.adTitle = model.getAdTitle();
		// An empty image URL means there is no ad, so the splash goes straight to the main screen.
		if (TextUtils.isEmpty(model.getAdImageUrl())) {
			fragment.skipToMain();
		} else {
			ImageLoader.getInstance().displayImage(model.getAdImageUrl(), fragment.adImageView, AdvertisingFragment.buildImageOptions(), fragment.new AdImageLoadListener());
		}

		LaunchInitModel.InnerAdEntity inner = model.getInnerAd();
		// Without an inner ad, the dialog ad values saved earlier stay as they were.
		if (inner != null) {
			PrefUtils.putValue(fragment.getActivity(), "home_dialog_ad_img", inner.getAdImageUrl());
			PrefUtils.putValue(fragment.getActivity(), "home_dialog_ad_url", inner.getAdUrl());
			PrefUtils.putValue(fragment.getActivity(), "home_dialog_ad_title", inner.getAdTitle());
		}
	}

	@Override
	public RequestParams getQueryParameter() {
		return null;
	}

	final AdvertisingFragment fragment;
}
