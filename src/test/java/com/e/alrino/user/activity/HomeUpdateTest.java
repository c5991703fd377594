/*
 * Covers the update check that MainActivity runs through its home-init request: the update dialog,
 * the DownloadManager download it starts, the progress dialog and the completion broadcast. One
 * backend serves the whole class, and each test sets its own home-init reply through start. A
 * request listener counts finished home-init requests, so a test can wait for a reply before
 * asserting.
 */
package com.e.alrino.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alrino.user.utils.PrefUtils;
import com.android.volley.RequestQueue;
import com.e.alrino.user.TestBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import az.mxl.network.NetworkManager;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeUpdateTest {
    /**
     * The backend route, which is also the tag of the app's home-init request.
     */
    private static final String ROUTE = "configure/home-init";
    private static BackendServer server;
    /** home-init replies handled so far */
    private final AtomicInteger replies = new AtomicInteger();

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private MainActivity start(String isUpdate) {
        // The JSON holds a backslash followed by n, and the message assertion expects a real
        // newline, so the app turns that pair into a line break. The {base} in updateUrl ends up
        // as the server's base URL, as the download check expects.
        server.answer(ROUTE, "{\"isUpdate\":\"" + isUpdate + "\",\"updateUrl\":\"{base}app.apk\",\"updateContent\":\"a\\\\nb\"}");
        // Counts finished requests that carry the home-init tag, for tests that have no dialog to
        // wait on.
        NetworkManager.getQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && ROUTE.equals(request.getTag())) {
                replies.incrementAndGet();
            }
        });
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls with the main looper running until an alert dialog exists.
     */
    private AlertDialog awaitDialog() throws Exception {
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void completeDownload(Context context, long id) {
        // Sends the same broadcast DownloadManager sends on completion, then idles so the receiver
        // runs.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        MainActivity activity = start("1");
        AlertDialog dialog = awaitDialog();
        assertEquals("a\nb", shadowOf(dialog).getMessage());
        // With isUpdate 1 the dialog shows a visible cancel button.
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();

        // The download id is kept in preferences; -1 is only the default returned when no id is
        // stored.
        long id = (Long) PrefUtils.getValue(activity, "download_apk_id_prefs", -1L);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(server.baseUrl() + "app.apk", shadowOf(request).getUri().toString());

        // A successful download with the stored id shows a toast and starts the installer with the
        // APK mime type. An unknown id only shows a toast.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        completeDownload(activity, id);
        assertEquals("下载完成,点击安装...", ShadowToast.getTextOfLatestToast());
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
        completeDownload(activity, id + 1);
        assertEquals("id不相等", ShadowToast.getTextOfLatestToast());
        // the progress check sees the finished download and closes its dialog
        TestBackend.await(() -> !progress.isShowing());
    }

    @Test
    public void progressShowsLargeDownloadsAndARemovedDownloadEnds() throws Exception {
        MainActivity activity = start("1");
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        long id = (Long) PrefUtils.getValue(activity, "download_apk_id_prefs", -1L);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        request.setStatus(DownloadManager.STATUS_RUNNING);
        // 30 MiB total with 25 MiB done: 25/30 is 83.3, shown as 83%. Multiplied by 100, the byte
        // count is 2,621,440,000, beyond the int range, so the expected 83% holds only if that
        // product does not overflow int.
        request.setTotalSize(30L << 20);
        request.setBytesSoFar(25L << 20);
        TestBackend.await(() -> "正在下载...83%".equals(String.valueOf(shadowOf(progress).getMessage())));

        // Removing the download closes the progress dialog and shows a toast that the download is
        // restarting.
        downloads.remove(id);
        TestBackend.await(() -> !progress.isShowing());
        assertEquals("正在重新下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherUpdateValueCannotBeCancelled() throws Exception {
        start("2");
        // With isUpdate 2 the cancel button is hidden.
        assertEquals(View.GONE, awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void newestToastOnlyWhenRefreshing() throws Exception {
        MainActivity activity = start("0");
        // The reply to the startup request shows no toast. Only the refresh with true, which is
        // the second reply, shows the latest-version toast, and no dialog appears.
        TestBackend.await(() -> replies.get() == 1);
        assertEquals(0, ShadowToast.shownToastCount());
        activity.refreshHome(true);
        TestBackend.await(() -> replies.get() == 2);
        assertEquals("感谢使用示例应用,当前已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
