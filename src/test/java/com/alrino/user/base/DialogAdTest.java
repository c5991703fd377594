/*
 * Drives the home dialog ad through `MainActivity` with preference values. The main screen starts
 * `DialogAdActivity` only while the stored image is non-empty and differs from the last clicked
 * image. Both the close button and the image record the clicked image and finish the dialog.
 * Tapping the image also opens `WebViewActivity` with the stored ad URL and title.
 */
package com.alrino.user.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alrino.user.utils.PrefUtils;
import com.e.alrino.user.R;
import com.e.alrino.user.TestBackend;
import com.e.alrino.user.activity.DialogAdActivity;
import com.e.alrino.user.activity.MainActivity;
import com.e.alrino.user.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The home dialog ad opens once per image, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DialogAdTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens the main screen and returns the dialog ad it starts, or null. */
    private DialogAdActivity openMain(String image) {
        // Written before the main screen is created, because the image is read during startup.
        PrefUtils.putValue(context, "home_dialog_ad_img", image);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Returns null when nothing was started, or when the started screen is not the dialog ad.
        if (next == null || !DialogAdActivity.class.getName().equals(next.getComponent().getClassName())) {
            return null;
        }
        // Builds the dialog from the exact intent the main screen sent.
        return Robolectric.buildActivity(DialogAdActivity.class, next).setup().get();
    }

    @Test
    public void dialogAdShowsOncePerImageThenClosesOrOpensTheAdPage() throws Exception {
        // This test starts its own backend and stops it in `finally`, even when an assertion
        // fails.
        BackendServer server = TestBackend.start();
        try {
            PrefUtils.putValue(context, "home_dialog_ad_url", "https://ad.example/gift");
            PrefUtils.putValue(context, "home_dialog_ad_title", "礼包");

            DialogAdActivity ad = openMain("https://ad.example/a.png");
            ad.findViewById(R.id.dialog_ad_delete_imgBtn).performClick();
            assertEquals("https://ad.example/a.png", PrefUtils.getValue(context, "home_dialog_ad_img_click", ""));
            assertTrue(ad.isFinishing());
            // The clicked image now equals the stored one, so no dialog opens.
            assertNull(openMain("https://ad.example/a.png"));

            // A new image makes the dialog appear again.
            ad = openMain("https://ad.example/b.png");
            ad.findViewById(R.id.dialog_ad_iv).performClick();
            assertEquals("https://ad.example/b.png", PrefUtils.getValue(context, "home_dialog_ad_img_click", ""));
            Intent page = shadowOf((Activity) ad).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://ad.example/gift", page.getStringExtra("ad_url"));
            assertEquals("礼包", page.getStringExtra("ad_title"));
            assertTrue(ad.isFinishing());
            // An empty image opens no dialog, even though the clicked value differs.
            assertNull(openMain(""));
        } finally {
            server.stop();
        }
    }
}
