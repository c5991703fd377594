// Stand-in for the Umeng update agent. There is no update server here: the latest release is read
// from the system properties umeng.update.version, umeng.update.size (bytes), umeng.update.log and
// umeng.update.path (the package's URL). update() answers UpdateStatus.Yes with that release when
// its version differs from the app's versionName, else UpdateStatus.No. startDownload fetches the
// package on a background thread into the app's external Downloads folder and reports its start,
// progress and end on the main thread; startInstall opens the package installer for the file.
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.function.Consumer;

public class UmengUpdateAgent {

    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;

    // The check runs on any network, and there is no stock popup: only the listener hears of it.
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    // No update dialog is ever shown by this stand-in.
    public static void setDialogListener(UmengDialogButtonListener listener) {
    }

    public static void update(Context context) {
        String version = System.getProperty("umeng.update.version", "");
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            installed = null;
        }
        final UpdateResponse response;
        if (TextUtils.isEmpty(version) || version.equals(installed)) {
            response = null;
        } else {
            response = new UpdateResponse();
            response.version = version;
            response.target_size = System.getProperty("umeng.update.size", "0");
            response.updateLog = System.getProperty("umeng.update.log", "");
            response.path = System.getProperty("umeng.update.path", "");
        }
        final UmengUpdateListener listener = updateListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onUpdateReturned(response == null ? UpdateStatus.No : UpdateStatus.Yes, response));
        }
    }

    public static void startDownload(Context context, final UpdateResponse response) {
        final UmengDownloadListener listener = downloadListener;
        final Handler main = new Handler(Looper.getMainLooper());
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        new Thread(() -> {
            report(main, listener, l -> l.OnDownloadStart());
            int status = UpdateStatus.DownloadSucceeded;
            try {
                URLConnection connection = new URL(response.path).openConnection();
                long total = connection.getContentLengthLong();
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int percent = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int now = total > 0 ? (int) (done * 100 / total) : 0;
                        if (now > percent) {
                            percent = now;
                            report(main, listener, l -> l.OnDownloadUpdate(now));
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                status = UpdateStatus.DownloadFailed;
            }
            final int end = status;
            report(main, listener, l -> l.OnDownloadEnd(end, file.getAbsolutePath()));
        }).start();
    }

    private static void report(Handler main, UmengDownloadListener listener, Consumer<UmengDownloadListener> event) {
        if (listener != null) {
            main.post(() -> event.accept(listener));
        }
    }

    public static void startInstall(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
