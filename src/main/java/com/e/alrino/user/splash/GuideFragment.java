/*
 * Shows a three-page introduction in a ViewPager built from the drawable list, with a skip button
 * visible only on the first page and a go-to-main button visible only once the last page has fully
 * settled. Either button stores the new-view key in preferences, opens MainActivity and closes the
 * host activity.
 */
package com.e.alrino.user.splash;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.e.alrino.user.R;
import com.e.alrino.user.activity.MainActivity;
import com.alrino.user.base.BaseFragment;
import com.alrino.user.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * One full-screen page is created for each entry, so adding an id here adds a page.
	 */
	static int[] guideImageIds = {R.drawable.fg_guide_1, R.drawable.fg_guide_2, R.drawable.fg_guide_3};

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_guide, null);
	}

	@Override
	public void initView(View view) {
		viewPager = findViewById(R.id.fg_guide_vp);
		gotoMainButton = findViewById(R.id.fg_guide_goto_main_iv);
		gotoMainButton.setOnClickListener(this);
		skipButton = findViewById(R.id.fg_guide_skip_iv);
		skipButton.setOnClickListener(this);
	}

	@Override
	public void initData(View view) {
		guidePages = new ArrayList<>();
		for (int imageId : guideImageIds) {
			ImageView guideImageView = new ImageView(activity);
			// FIT_XY stretches each image to fill the pager whatever its aspect ratio.
			guideImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			guideImageView.setImageResource(imageId);
			guidePages.add(guideImageView);
		}
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		viewPager.setCurrentItem(0);
		// Page 0 is shown first, so the skip button starts out visible; after that its visibility
		// follows page selection.
		skipButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void initArguments() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fg_guide_goto_main_iv:
				gotoMain();
				break;
			case R.id.fg_guide_skip_iv:
				gotoMain();
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}


	public void gotoMain() {
		// The key is stored before leaving, and both buttons go through this method.
		PrefsHelper.setNewViewKey("Key5.0.5");
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		startActivity(intent);
		exitActivity();
	}

	private ViewPager viewPager;
	private ImageView gotoMainButton, skipButton;
	private List<ImageView> guidePages;

	private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
			// positionOffset is 0 only when a page rests exactly in place, so the button appears
			// on the third page (position 2, offset 0) and hides during any drag back from it.
			if (position == guidePages.size() - 1 && positionOffset == 0) {
				gotoMainButton.setVisibility(View.VISIBLE);
			} else {
				gotoMainButton.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPageSelected(int position) {
			if (position == 0) {
				skipButton.setVisibility(View.VISIBLE);
			} else {
				skipButton.setVisibility(View.GONE);
			}
		}

	}

	private class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return guidePages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The pages are the ImageViews themselves, so an identity comparison matches a page to
			// its key object.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(guidePages.get(position));
			return guidePages.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(guidePages.get(position));
		}

	}
}
