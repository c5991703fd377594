/*
 * Shows a stored ad image as a dialog-style screen. Both its close button and the image itself get
 * listeners, and each listener receives the same stored image URI.
 */
package com.e.alrino.user.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;

import com.e.alrino.user.R;
import com.alrino.user.utils.PrefUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 弹窗广告
 */
public class DialogAdActivity extends Activity {

    private SimpleDraweeView adImage; // 弹出广告图片
    private ImageButton closeButton; // 弹出广告关闭按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_ad);

        adImage = (SimpleDraweeView) findViewById(R.id.dialog_ad_iv);
        closeButton = (ImageButton) findViewById(R.id.dialog_ad_delete_imgBtn);

        // The same stored string is loaded as the image and passed to both listeners, so they act
        // on the ad that was actually shown.
        String uri = (String) PrefUtils.getValue(this, "home_dialog_ad_img", "");
        adImage.setImageURI(Uri.parse(uri));
        closeButton.setOnClickListener(new DialogAdCloseListener(this, uri));
        adImage.setOnClickListener(new DialogAdJumpListener(this, uri));
    }

    /**
     * Left empty, so the back key has no effect on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
