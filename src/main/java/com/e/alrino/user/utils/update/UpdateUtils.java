/*
 * Drives app updates through the Umeng update and online-config SDKs. checkUpdate reads the online
 * parameter forced_update. When it is "1", the SDK's own popup is turned off and UpdateListener
 * and DownloadListener are installed, so an available update opens showUpdateDialog, whose only
 * visible button starts the download, and a finished download is installed. Any other value runs
 * the SDK's normal update flow. fetchOnlineConfig refreshes the online parameters that checkUpdate
 * reads.
 */
package com.e.alrino.user.utils.update;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.e.alrino.user.R;
import com.alrino.user.utils.AppLogger;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.io.File;
import java.math.BigDecimal;

/**
 * 友盟更新
 */
public class UpdateUtils {

    /**
     * 检测版本更新
     */
    public static void checkUpdate(Context mContext) {
        // The value comes from the online config agent, which fetchOnlineConfig refreshes.
        String forced_update = OnlineConfigAgent.getInstance().getConfigParams(mContext, "forced_update");
        AppLogger.logDebugLib("是否强制更新：" + forced_update);
        UmengUpdateAgent.setUpdateOnlyWifi(false); // 非Wi-Fi网络下也检测更新
        // An empty value and any value other than "1" take the same default path; for example, "0"
        // behaves like an unset parameter.
        if (TextUtils.isEmpty(forced_update)) {
            UmengUpdateAgent.update(mContext);
            UmengUpdateAgent.setDialogListener(null);
        } else if (TextUtils.equals("1", forced_update)) {
            // The listeners are registered before update() so the check result reaches
            // UpdateListener rather than the SDK's built-in dialog.
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.setUpdateListener(new UpdateListener(mContext));
            UmengUpdateAgent.setDownloadListener(new DownloadListener(mContext));
            UmengUpdateAgent.update(mContext);
        } else {
            UmengUpdateAgent.update(mContext);
            UmengUpdateAgent.setDialogListener(null);
        }
    }

    /**
     * 强制更新
     */
    @SuppressLint("SetTextI18n")
    public static void showUpdateDialog(Context mContext, UpdateResponse updateInfo) {
        final Dialog dialog = new Dialog(mContext, R.style.Transparent_DialogStyle);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.umeng_my_update_dialog, null);
        TextView contentText = (TextView) view.findViewById(R.id.umeng_update_content);
        Button okButton = (Button) view.findViewById(R.id.umeng_update_id_ok);
        Button cancelButton = (Button) view.findViewById(R.id.umeng_update_id_cancel);
        // Example: a target_size of 1572864 bytes is shown as "1.5MB" on the size line.
        String tvUpdateContent = "最新版本：" + updateInfo.version +
                "\n安装包大小：" + formatSize(Long.valueOf(updateInfo.target_size)) +
                "\n更新内容：\n" + updateInfo.updateLog;
        contentText.setText(tvUpdateContent);
        okButton.setOnClickListener(new UpdateClickListener(mContext, updateInfo));
        // The cancel button is hidden and the dialog cannot be cancelled, so the download button
        // is the only way to proceed; its listener would close every activity if the button were
        // shown.
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new UpdateCancelListener());
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void fetchOnlineConfig(Context mContext) {
        // The listener is set before updateOnlineConfig so the fetched JSON reaches it and is
        // logged.
        OnlineConfigAgent.getInstance().setDebugMode(true);
        OnlineConfigAgent.getInstance().setOnlineConfigListener(new OnlineConfigListener());
        OnlineConfigAgent.getInstance().updateOnlineConfig(mContext);
    }

    /**
     * Converts bytes to megabytes with two decimals, rounded up. For example, 1000000 bytes is
     * 0.9536… and becomes "0.96MB", and 1572864 bytes becomes "1.5MB" because floatValue drops the
     * trailing zero.
     */
    public static String formatSize(long lsize) {
        BigDecimal bdSize = new BigDecimal(lsize);
        bdSize = bdSize.divide(new BigDecimal(1024 * 1024), 2,
                BigDecimal.ROUND_UP);
        return bdSize.floatValue() + "MB";
    }


    private static class DownloadListener implements UmengDownloadListener {
        private Context context;

        public DownloadListener(Context context) {
            this.context = context;
        }

        @Override
        public void OnDownloadStart() {
            AppLogger.logDebugLib("OnDownloadStart");
        }

        @Override
        public void OnDownloadUpdate(int percent) {
            AppLogger.logDebugLib("OnDownloadUpdate" + percent);
        }

        @Override
        public void OnDownloadEnd(int status, String path) {
            AppLogger.logDebugLib("OnDownloadEnd");
            // Installs from the path only after a download that succeeded.
            if (status == UpdateStatus.DownloadSucceeded) {
                UmengUpdateAgent.startInstall(context, new File(path));
            }
        }
    }

    private static class UpdateListener implements UmengUpdateListener {
        private Context context;

        public UpdateListener(Context context) {
            this.context = context;
        }

        @Override
        public void onUpdateReturned(int status, UpdateResponse updateInfo) {
            AppLogger.logDebugLib("更新状态" + status);
            switch (status) {
                // Only UpdateStatus.Yes with a non-null response opens the forced dialog; any
                // other status is only logged.
                case UpdateStatus.Yes:
                    if (updateInfo != null) {
                        UpdateUtils.showUpdateDialog(context, updateInfo);
                    }
                    break;
            }
        }
    }

}
