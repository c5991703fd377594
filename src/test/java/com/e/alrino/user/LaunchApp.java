package com.e.alrino.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.e.alrino.user.activity.LaunchActivity;
import com.e.alrino.user.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The start: Robolectric hosts the app. Runs the backend replacement, launches LaunchActivity
 * twice (first run: the guide, skipped as a person would; next run: the splash ad counting down),
 * each time through to MainActivity, printing every screen and the URL the web view loads and
 * saving a picture of each, and of a dialog it shows, under target/screens. Run it with:
 * mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    private int shot;
    private Dialog pictured;

    @Test
    public void launch() throws Exception {
        BackendServer server = TestBackend.start();
        try {
            Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            show(launch);
            launch.findViewById(R.id.fg_guide_skip_iv).performClick();
            show(next(launch));

            final Activity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            // The picture waits for the ad image: the skip text shows once it has arrived.
            TestBackend.await(() -> splash.findViewById(R.id.fg_ad_skip_tv) != null
                    && splash.findViewById(R.id.fg_ad_skip_tv).getVisibility() == View.VISIBLE);
            show(splash);
            TestBackend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            show(next(splash));
        } finally {
            server.stop();
        }
    }

    private Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private void show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        View web = activity.findViewById(R.id.main_web_view);
        if (web != null) {
            System.out.println("  web view loads: " + ((WebView) web).getUrl());
        }
        String name = (++shot) + "-" + activity.getClass().getSimpleName();
        picture(activity.getWindow().getDecorView(), name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != pictured) {
            pictured = dialog;
            picture(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private void picture(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }
}
