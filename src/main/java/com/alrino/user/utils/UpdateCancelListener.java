/*
 * Handles the update dialog's negative button by recording the "new_update_no" analytics event
 * with Umeng; no download is started.
 */
package com.alrino.user.utils;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    UpdateCancelListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(manager.context, "new_update_no");
    }
}
