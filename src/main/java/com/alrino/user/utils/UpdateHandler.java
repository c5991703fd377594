/*
 * Receives DownloadProgressTask's messages on the thread that created UpdateManager and updates
 * the progress dialog. Success and failure both close the dialog, stop the polling timer and call
 * checkUpdate again, which shows the update dialog once more with the stored model. Failure also
 * shows a retry toast, and paused messages only show their reason.
 */
package com.alrino.user.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class UpdateHandler extends Handler {
    final UpdateManager manager;

    UpdateHandler(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // arg1 is the percentage computed by the task.
                manager.progressDialog.setMessage("正在下载..." + msg.arg1 + "%");
                break;
            }

            case 1: {
                manager.progressDialog.setMessage("正在下载..." + msg.arg1 + "%");
                manager.progressDialog.cancel();
                // Setting the field to null lets downloadApk create a new dialog for the next
                // download.
                manager.progressDialog = null;
                // Cancelling the timer stops the polling; otherwise the task would keep sending
                // the final status every two seconds.
                manager.timer.cancel();
                manager.checkUpdate(manager.context, manager.model);
                break;
            }

            case 2: {
                manager.progressDialog.cancel();
                manager.progressDialog = null;
                manager.timer.cancel();
                manager.checkUpdate(manager.context, manager.model);
                ToastUtils.showShort(manager.context, "正在重新下载");
                break;
            }

            case 3: {
                // obj is not null here, because the task sets it to "" before it checks for a
                // reason.
                String message = msg.obj.toString();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShort(manager.context, message);
                }
                break;
            }
        }
    }
}
