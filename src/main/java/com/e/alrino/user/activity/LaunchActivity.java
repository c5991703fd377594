/*
 * Entry screen that fills the main_fl container with either the ad fragment or the guide fragment,
 * chosen by a stored view key, then hides the toolbar.
 */
package com.e.alrino.user.activity;

import android.os.Bundle;

import com.e.alrino.user.R;
import com.alrino.user.base.BaseActivity;
import com.e.alrino.user.splash.AdvertisingFragment;
import com.e.alrino.user.splash.GuideFragment;
import com.alrino.user.utils.PrefsHelper;

/**
 * 启动页
 */
public class LaunchActivity extends BaseActivity{
    private GuideFragment guideFragment;
    private AdvertisingFragment advertisingFragment;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        // The layout must be set before switchFragment so that main_fl exists to receive the
        // fragment.
        setContentView(R.layout.activity_launch);
        // Only an exact match of the stored key to "Key5.0.5" selects the ad fragment; any other
        // value falls through to the guide.
        if (PrefsHelper.getNewViewKey().equals("Key5.0.5")){
            // 进入新版广告页
            advertisingFragment = new AdvertisingFragment();
            switchFragment(R.id.main_fl, advertisingFragment);
        }else{
            // 否则进入引导页
            guideFragment = new GuideFragment();
            switchFragment(R.id.main_fl, guideFragment);
        }
        hideToolbar();
    }

    @Override
    protected void initListener() {

    }
}
