// Stand-in for the Umeng update agent. There is no update server here: update() answers
// UpdateStatus.No to the listener; startDownload hands the response's path to DownloadManager;
// startInstall opens the package installer for the file.
package com.umeng.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class UmengUpdateAgent {

    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;

    // With no server there is no network choice to make and no update to pop up.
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
        if (updateListener != null) {
            updateListener.onUpdateReturned(UpdateStatus.No, null);
        }
    }

    public static void startDownload(Context context, UpdateResponse response) {
        if (response == null || TextUtils.isEmpty(response.path)) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(response.path));
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        if (downloadListener != null) {
            downloadListener.OnDownloadStart();
        }
    }

    public static void startInstall(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
