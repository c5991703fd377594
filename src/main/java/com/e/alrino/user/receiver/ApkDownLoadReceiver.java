/*
 * Handles DownloadManager broadcasts. On completion it compares the broadcast's download id with
 * the one UpdateManager saved, and when they match it opens the downloaded file with the package
 * installer. A click on the download notification only shows a toast.
 */
package com.e.alrino.user.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alrino.user.utils.DialogUtils;
import com.alrino.user.utils.PrefUtils;

/**
 * @Title: ApkDownLoadReceiver
 * @Description: (处理apk更新下载的广播)
 */
public class ApkDownLoadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// 如果下载完成
		if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			// The id is -1 when the extra is missing; -1 is also the default for the saved id, so
			// the two compare equal when both are absent.
			long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			handleDownloadComplete(context, referenceId);

		} else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {// 当下载通知被单击时
			DialogUtils.showToastMessage("正在下载...");
		}
	}

	private void handleDownloadComplete(Context context, long referenceId) {
		// The Long default makes PrefUtils use getLong, which matches the long stored by
		// downloadApk; the cast then unboxes the result.
		long id = (long)PrefUtils.getValue(context, "download_apk_id_prefs", (long) -1);
		if (referenceId == id) {
			DialogUtils.showToastMessage("下载完成,点击安装...");
			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			Intent install = new Intent(Intent.ACTION_VIEW);
			// Null when the download did not succeed or its file is gone; in that case no install
			// is attempted.
			Uri downloadedFileUri = downloadManager.getUriForDownloadedFile(referenceId);
			if (null != downloadedFileUri) {
				install.setDataAndType(downloadedFileUri, "application/vnd.android.package-archive");
				// NEW_TASK is required because a receiver's context is not an activity.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(install);
			} else {
				DialogUtils.showToastMessage("安装失败,请重试!");
			}
		} else {
			DialogUtils.showToastMessage("id不相等");
		}
	}
}
