/*
 * These tests launch LaunchActivity under Robolectric against one BackendServer shared by the
 * whole class. The configure/user-init-begin answer is reset from its data file before each test,
 * and some tests override it. launch() presets the new-view key, so the AdvertisingFragment
 * appears in main_fl. The tests check the ad settings stored from the reply, the countdown, skip
 * and tap, a reply without an image, a cached image after a failed request, and the first-run
 * guide that sets that key. The reply and the countdown arrive asynchronously, so the tests wait
 * with TestBackend.await or next() before asserting.
 */
package com.e.alrino.user.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alrino.user.utils.PrefUtils;
import com.alrino.user.utils.PrefsHelper;
import com.e.alrino.user.R;
import com.e.alrino.user.TestBackend;
import com.e.alrino.user.activity.LaunchActivity;
import com.e.alrino.user.activity.MainActivity;
import com.e.alrino.user.activity.ShowAdActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    /**
     * Used both as the request path and as the data file path stubs/backend/data/ROUTE.json.
     */
    private static final String ROUTE = "configure/user-init-begin";
    /**
     * Static because it runs once for the class; answers set by one test stay in its map, which is
     * why defaultReply resets the route.
     */
    private static BackendServer server;
    private ActivityController<LaunchActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void defaultReply() throws Exception {
        // The data file's text is passed through answer unchanged, so the server still replaces
        // "{base}" in it with its own address.
        server.answer(ROUTE, new String(Files.readAllBytes(Paths.get("stubs/backend/data/" + ROUTE + ".json")), StandardCharsets.UTF_8));
    }

    @After
    public void stopTimer() {
        // Only the controller from the last launch is destroyed here; a test that launches twice
        // destroys the first one itself.
        controller.destroy();
    }

    private AdvertisingFragment launch() {
        // A stored key equal to "Key5.0.5" marks the guide as seen, as the last test shows, so the
        // ad fragment is shown instead of the guide.
        PrefsHelper.setNewViewKey("Key5.0.5");
        controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        return (AdvertisingFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.main_fl);
    }

    private Intent next() throws Exception {
        TestBackend.await(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void storesSettingsAndCountsDownToMain() throws Exception {
        AdvertisingFragment fragment = launch();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        String base = server.baseUrl();
        Context context = controller.get();
        // The reply's "{base}" placeholders were replaced, so the stored URLs point at this
        // server.
        assertEquals(base + "images/ad.png", PrefsHelper.getAdImageUrl());
        assertEquals(base + "ad.html", PrefsHelper.getAdJumpUrl());
        // a new update flag shows the ad 5 s; once shown, later runs get 3 s
        assertEquals(5, fragment.countdownSeconds);
        assertEquals(3, PrefsHelper.getAdShowTime());
        // Hidden at first; skipOpensMainAtOnce waits for it to become visible later in the
        // countdown.
        assertEquals(View.GONE, fragment.skipTextView.getVisibility());
        assertEquals(base + "images/dialog_ad.png", PrefUtils.getValue(context, "home_dialog_ad_img", ""));
        assertEquals(base + "dialog_ad.html", PrefUtils.getValue(context, "home_dialog_ad_url", ""));
        assertEquals("新用户礼包", PrefUtils.getValue(context, "home_dialog_ad_title", ""));
    }

    @Test
    public void skipOpensMainAtOnce() throws Exception {
        AdvertisingFragment fragment = launch();
        TestBackend.await(() -> fragment.skipTextView.getVisibility() == View.VISIBLE);
        fragment.skipTextView.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // Skipping also finishes LaunchActivity, not only starting MainActivity.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void tapOpensAdPage() throws Exception {
        AdvertisingFragment fragment = launch();
        // The tap is only tried once the jump URL from the reply has been stored.
        TestBackend.await(() -> !PrefsHelper.getAdJumpUrl().isEmpty());
        fragment.adImageView.performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ShowAdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.baseUrl() + "ad.html", intent.getStringExtra("ad_url"));
        assertEquals("开业优惠", intent.getStringExtra("ad_title"));
    }

    @Test
    public void replyWithoutImageOpensMainAtOnce() throws Exception {
        // An empty image URL sends the app to MainActivity without showing an ad or waiting out
        // the countdown.
        server.answer(ROUTE, "{\"isUpdateAdImage\":\"2\",\"adImageUrl\":\"\",\"adUrl\":\"\"}");
        AdvertisingFragment fragment = launch();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // the countdown's zero tick (3 s) has not come yet
        assertTrue(fragment.remainingSeconds >= 0);
    }

    @Test
    public void failedRequestShowsCachedImage() throws Exception {
        String url = server.baseUrl() + "images/ad.png";
        launch();
        // The first launch downloads the ad image into ImageLoader's disk cache, and this waits
        // until that file exists.
        TestBackend.await(() -> {
            File file = ImageLoader.getInstance().getDiskCache().get(url);
            return file != null && file.exists();
        });
        controller.destroy();
        // The second launch gets an unparsable reply, so the image can only come from the URL
        // stored by the first launch and its cached file.
        server.answer(ROUTE, "not json");
        AdvertisingFragment fragment = launch();
        TestBackend.await(() -> fragment.adImageView.getDrawable() != null);
        assertNotNull(((BitmapDrawable) fragment.adImageView.getDrawable()).getBitmap());
        // The failed request leaves the stored URL unchanged.
        assertEquals(url, PrefsHelper.getAdImageUrl());
    }

    @Test
    public void firstRunGuideThenAdOnLaterRuns() throws Exception {
        // Without setNewViewKey the guide pager is shown, which is the first-run path.
        controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.fg_guide_vp);
        View skip = activity.findViewById(R.id.fg_guide_skip_iv);
        View enter = activity.findViewById(R.id.fg_guide_goto_main_iv);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Skip is visible only on page 0, and enter only on the last page, index 2.
        pager.setCurrentItem(1, false);
        assertEquals(View.GONE, skip.getVisibility());
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2, false);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        // Entering stores the key that launch() presets in the other tests.
        assertEquals("Key5.0.5", PrefsHelper.getNewViewKey());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Relaunching after the key is stored shows the ad fragment instead of the guide.
        controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.main_fl) instanceof AdvertisingFragment);
    }
}
