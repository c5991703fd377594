/*
 * One test drives the forced-update flow through MainActivity, using umeng.* system properties as
 * the update data and a local BackendServer that serves the package; the other checks
 * UpdateUtils.formatSize. The flow runs in three stages: with no version set, no dialog appears;
 * with a path to a missing file, tapping OK starts nothing; with a real path, the dialog's text
 * and buttons are checked, and OK downloads the file and hands it to the installer. The finally
 * block stops the server and clears every property, so no later test sees them.
 */
package com.e.alrino.user.utils.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alrino.user.utils.PrefsHelper;
import com.e.alrino.user.R;
import com.e.alrino.user.TestBackend;
import com.e.alrino.user.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {

    @Test
    public void forcedUpdateShowsTheReleaseAndItsButtonDownloadsAndInstallsThePackage() throws Exception {
        BackendServer server = TestBackend.start();
        // The forced flag alone, with no version, is expected to show no dialog.
        System.setProperty("umeng.forced_update", "1");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowDialog.getLatestDialog());

            System.setProperty("umeng.update.version", "5.1.0");
            // 1572864 bytes is 1.5 × 1048576, so the dialog shows "1.5MB".
            System.setProperty("umeng.update.size", "1572864");
            System.setProperty("umeng.update.log", "修复问题");
            // A package that fails to download is not handed to the installer.
            System.setProperty("umeng.update.path", server.baseUrl() + "downloads/missing.apk");
            Activity failing = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.umeng_update_id_ok).performClick();
            // No event marks a failed download, so for one second the loop idles the looper every
            // 20 ms and asserts at each step that no activity was started.
            for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                assertNull(shadowOf(failing).peekNextStartedActivity());
            }

            System.setProperty("umeng.update.path", server.baseUrl() + "downloads/update.apk");
            // Set so the test can see the OK button clear it to "".
            PrefsHelper.setSessionId("S1");
            final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("最新版本：5.1.0\n安装包大小：1.5MB\n更新内容：\n修复问题",
                    ((TextView) dialog.findViewById(R.id.umeng_update_content)).getText().toString());
            // The cancel button is hidden and a back press keeps the dialog open, so the forced
            // update cannot be dismissed.
            assertEquals(View.GONE, dialog.findViewById(R.id.umeng_update_id_cancel).getVisibility());
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());

            dialog.findViewById(R.id.umeng_update_id_ok).performClick();
            assertEquals("", PrefsHelper.getSessionId());
            TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install intent points at the downloaded file through a file URI.
            File file = new File(install.getData().getPath());
            assertEquals(Uri.fromFile(file), install.getData());
            // The downloaded bytes must equal the served file exactly.
            assertArrayEquals(Files.readAllBytes(new File("stubs/backend/data/downloads/update.apk").toPath()),
                    Files.readAllBytes(file.toPath()));
        } finally {
            server.stop();
            // The "umeng." prefix is added back to each key here.
            for (String key : new String[]{"forced_update", "update.version", "update.size", "update.log", "update.path"}) {
                System.clearProperty("umeng." + key);
            }
        }
    }

    @Test
    public void formatSizeRoundsMegabytesUpToTwoDecimals() {
        // The size is shown in units of 1048576 bytes and rounded up to two decimals: 1048577
        // bytes is 1.00000095 MB and becomes "1.01MB", while exact values keep one decimal, as in
        // "1.0MB".
        assertEquals("0.0MB", UpdateUtils.formatSize(0));
        assertEquals("1.0MB", UpdateUtils.formatSize(1048576));
        assertEquals("1.01MB", UpdateUtils.formatSize(1048577));
        assertEquals("1.5MB", UpdateUtils.formatSize(1572864));
    }
}
