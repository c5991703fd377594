/*
 * Polls DownloadManager for a single download on a Timer thread and reports its state to
 * UpdateManager's handler as a Message. The what field holds 0 for progress, 1 for success, 2 for
 * failure and 3 for paused, with the pause reason text in obj. arg1 carries a percentage from 0 to
 * 100. All dialog and toast work is left to the handler.
 */
package com.alrino.user.utils;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Message;

import java.util.TimerTask;

class DownloadProgressTask extends TimerTask {
    final UpdateManager manager;
    final long downloadId;
    final DownloadManager downloadManager;

    DownloadProgressTask(UpdateManager manager, long downloadId, DownloadManager downloadManager) {
        this.manager = manager;
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
    }

    @Override
    public void run() {
        // The filter matches only this task's download id, so at most one row is expected.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // A download that was cancelled or removed has no row left; it ends as a failed one.
        if (!cursor.moveToFirst()) {
            cursor.close();
            manager.handler.sendEmptyMessage(2);
            return;
        }

        long bytes_so_far = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        long bytes_total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

        // The message defaults to what 0 with an empty obj, so a running or pending download
        // reports plain progress. Example: 3,500,000 of 7,000,000 bytes gives 350,000,000 /
        // 7,000,000 = 50, and the long arithmetic avoids overflow before the division.
        Message message = new Message();
        // The total stays -1 until the download starts.
        message.arg1 = bytes_total > 0 ? (int) (bytes_so_far * 100 / bytes_total) : 0;
        message.what = 0;
        // obj starts as an empty string, so a pause reason that is not listed below reaches
        // UpdateHandler as "" and shows no toast.
        message.obj = "";

        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));

        switch (status) {
            case DownloadManager.STATUS_SUCCESSFUL:
                // A successful download always reports 100, whatever the byte counts say.
                message.arg1 = 100;
                message.what = 1;
                break;
            case DownloadManager.STATUS_FAILED:
                message.arg1 = 0;
                message.what = 2;
                break;
            case DownloadManager.STATUS_PENDING:

                break;
            case DownloadManager.STATUS_PAUSED:
                message.what = 3;
                switch (reason) {
                    case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                        message.obj = "正在等待一个Wi-Fi进行连接";
                        break;
                    case DownloadManager.PAUSED_WAITING_TO_RETRY:
                        message.obj = "网络出现错误等待重试";
                        break;
                    case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                        message.obj = "正在等待网络连接";
                        break;
                    default:
                        break;
                }
                break;
            case DownloadManager.STATUS_RUNNING:
                break;
            default:
                break;
        }
        // Delivered to the looper of the thread that created UpdateManager's handler, not the
        // timer thread.
        manager.handler.sendMessage(message);
        cursor.close();
    }
}
