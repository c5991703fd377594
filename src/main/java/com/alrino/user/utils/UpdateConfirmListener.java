/*
 * Handles the update dialog's download button. It first starts the download through UpdateManager,
 * then records an analytics event that separates updates with isUpdate "1", which also get a
 * cancel button, from all other updates.
 */
package com.alrino.user.utils;

import android.content.DialogInterface;

import com.e.alrino.user.model.HomeInitModel;
import com.umeng.analytics.MobclickAgent;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;
    final HomeInitModel model;

    UpdateConfirmListener(UpdateManager manager, HomeInitModel model) {
        this.manager = manager;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.downloadApk(model.getUpdateUrl());
        // equals is called on the returned value, so it must not be null; checkUpdate returns
        // before showing the dialog when it is null.
        if (model.getIsUpdate().equals("1")) {
            MobclickAgent.onEvent(manager.context, "new_update_yes");
        } else {
            MobclickAgent.onEvent(manager.context, "new_update_one");
        }
    }
}
