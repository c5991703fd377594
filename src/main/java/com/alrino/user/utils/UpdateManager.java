/*
 * Drives app updates. checkUpdate shows a dialog built from the model, whose buttons call
 * UpdateCancelListener or UpdateConfirmListener, and confirming calls downloadApk. downloadApk
 * queues the file with DownloadManager, saves the download id for ApkDownLoadReceiver, shows a
 * spinner dialog and starts DownloadProgressTask on a timer; the task's messages reach
 * UpdateHandler. The context, model, dialog and timer fields are package-visible because those
 * helpers read and reset them.
 */
package com.alrino.user.utils;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.e.alrino.user.model.HomeInitModel;

import java.util.Timer;

/**
 * 版本更新管理器。
 */
public class UpdateManager {

    Context context;

    HomeInitModel model;

    ProgressDialog progressDialog;

    Timer timer;

    private String apkFileName = "ehomeserve_user.apk";

    /**
     * Bound to the looper of the thread that constructs this manager, which is where UpdateHandler
     * then updates dialogs and shows toasts.
     */
    Handler handler = new UpdateHandler(this);

    /**
     * 检测是否有新版本。
     */
    public void checkUpdate(Context context, HomeInitModel model) {
        // The context and model are stored before the null check, so UpdateHandler can call
        // checkUpdate again with them later.
        this.context = context;
        this.model = model;
        if (model == null || model.getIsUpdate() == null) {
            return;
        }
        showUpdateDialog(model, context);
    }

    /**
     * 确认是否更新。
     */
    private void showUpdateDialog(HomeInitModel model, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("版本更新");
        builder.setMessage(model.getUpdateContent());
        builder.setCancelable(false);

        // Only "1" adds a cancel button; because the dialog is not cancelable, any other value
        // leaves download as the only way out.
        if (model.getIsUpdate().equals("1")) {// 允许取消更新
            builder.setNegativeButton("取消", new UpdateCancelListener(this));
        }

        builder.setPositiveButton("立即下载", new UpdateConfirmListener(this, model));
        builder.show();
    }

    /**
     * 下载新版本apk。
     */
    public void downloadApk(String updateUrl) {
        if (!TextUtils.isEmpty(updateUrl)) {

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateUrl.trim()));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle("好帮手");
            request.setDescription("正在下载...");
            request.setAllowedOverRoaming(false);
            // The file is saved in the public Downloads directory under this fixed name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "1homeserve_user.apk");

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            long downloadId = downloadManager.enqueue(request);

            timer = new Timer();
            // The first poll runs after one second and then every two seconds, until UpdateHandler
            // cancels the timer.
            timer.schedule(new DownloadProgressTask(this, downloadId, downloadManager), 1000, 2000);

            // The id is stored as a long, which is the type ApkDownLoadReceiver reads back to
            // match the completion broadcast.
            PrefUtils.putValue(context, "download_apk_id_prefs", downloadId);

            // A dialog left over from an earlier download is reused as it is.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("正在下载...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

        } else {
            ToastUtils.showShort(context, "下载地址为空");
        }
    }

}
