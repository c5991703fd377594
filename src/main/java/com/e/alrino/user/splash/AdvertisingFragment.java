/*
 * Runs the splash advertisement. initData starts the launch request and a one-second timer;
 * CountdownTask posts the remaining seconds to CountdownHandler, which updates the skip label and
 * opens MainActivity at zero. LaunchInitCallback fills the ad fields and loads the image through
 * AdImageLoadListener, which restarts the countdown from the stored show time once the image
 * arrives. Tapping the image opens ShowAdActivity when a jump URL is stored, and tapping skip goes
 * straight to the main screen.
 */
package com.e.alrino.user.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.alrino.user.R;
import com.e.alrino.user.activity.LaunchActivity;
import com.e.alrino.user.activity.MainActivity;
import com.e.alrino.user.activity.ShowAdActivity;
import com.e.alrino.user.network.ApiRequest;
import com.alrino.user.base.BaseFragment;
import com.e.alrino.user.model.LaunchInitModel;
import com.alrino.user.utils.AppLogger;
import com.alrino.user.utils.PrefsHelper;
import com.e.alrino.user.utils.update.UpdateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AdvertisingFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_advertising, null);
	}

	@Override
	public void initView(View view) {
		bottomBgImageView = findViewById(R.id.fg_ad_bottom_bg_iv);
		adImageView = findViewById(R.id.fg_ad_show_iv);
		adImageView.setOnClickListener(this);
		skipTextView = findViewById(R.id.fg_ad_skip_tv);
		skipTextView.setOnClickListener(this);
	}

	@Override
	public void initData(View view) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Density is kept so the image listener can hide the bottom background on screens with
		// density 1.5.
		screenDensity = dm.density;
		logger.logDebug("屏幕密度：" + screenDensity);
		UpdateUtils.fetchOnlineConfig(activity);
		launchRequest.execute();
		timer = new Timer();
		// A zero delay makes the first tick fire at once carrying 3, followed by 2, 1 and 0 a
		// second apart, unless the image load resets the counter.
		timer.schedule(countdownTask, 0, 1000);
	}

	@Override
	public void initArguments() {
		logger = AppLogger.forClass(LaunchActivity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fg_ad_show_iv:
				// Without a stored jump URL, a tap on the image does nothing and the countdown
				// keeps running.
				if (!TextUtils.isEmpty(PrefsHelper.getAdJumpUrl())) {
					timer.cancel();
					Intent intent = new Intent(activity, ShowAdActivity.class);
					intent.putExtra("ad_url", PrefsHelper.getAdJumpUrl());
					intent.putExtra("ad_title", adTitle);
					startActivity(intent);
					exitActivity();
				}
				break;
			case R.id.fg_ad_skip_tv:
				skipToMain();
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	/**
	 * Ad image options that cache in both memory and disk, which lets later launches read the
	 * image back from the disk cache.
	 */
	public static DisplayImageOptions buildImageOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	private TimerTask countdownTask = new CountdownTask(this);
	Handler countdownHandler = new CountdownHandler(this);

	/**
	 * Cancels the timer before leaving so a later tick cannot start a second navigation.
	 */
	public void skipToMain() {
		timer.cancel();
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		startActivity(intent);
		exitActivity();
	}

	class AdImageLoadListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			logger.logDebug("ImageLoader onLoadingStarted");
			try {
				// Shows the copy already in the disk cache while the new download runs; a missing
				// entry or decode error is only printed.
				File file = ImageLoader.getInstance().getDiskCache().get(PrefsHelper.getAdImageUrl());
				if (file.exists()) {
					adImageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			logger.logDebug("ImageLoader onLoadingFailed");
		}

		@SuppressLint("SetTextI18n")
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			logger.logDebug("ImageLoader onLoadingComplete：" + imageUri + "当前倒计时" + remainingSeconds);
			ImageLoader.getInstance().getMemoryCache().put(imageUri, loadedImage);
			if (screenDensity == 1.5f) {
				bottomBgImageView.setVisibility(View.GONE);
			}
			// A counter of 0 or more means the countdown has not ended, so it restarts from
			// countdownSeconds and the skip label appears; e.g. a stored time of 5 makes the next
			// ticks 5, 4 down to 0. The stored time is then set to 3 for later launches.
			if (remainingSeconds >= 0) {
				remainingSeconds = countdownSeconds;
				skipTextView.setVisibility(View.VISIBLE);
				skipTextView.setText("跳过" + remainingSeconds + "s");
				PrefsHelper.setAdShowTime(3);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			logger.logDebug("ImageLoader onLoadingCancelled");
		}

	}


	private ImageView bottomBgImageView;
	ImageView adImageView;
	TextView skipTextView;
	Timer timer;
	/**
	 * Seconds left: CountdownTask decrements it once per tick, and the image listener may reset
	 * it.
	 */
	int remainingSeconds = 3;

	int countdownSeconds;

	private float screenDensity;

	ApiRequest<LaunchInitModel> launchRequest = new ApiRequest<>("configure/user-init-begin", LaunchInitModel.class, new LaunchInitCallback(this));

	String adTitle = "";
}
