/*
 * Confirm action for the forced-update dialog. It asks the Umeng agent to download the update
 * described by updateInfo, then clears all stored preferences through PrefsHelper.
 */
package com.e.alrino.user.utils.update;

import android.content.Context;
import android.view.View;

import com.alrino.user.utils.PrefsHelper;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

final class UpdateClickListener implements View.OnClickListener {
    final Context context;
    final UpdateResponse updateInfo;

    UpdateClickListener(Context context, UpdateResponse updateInfo) {
        this.context = context;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onClick(View v) {
        UmengUpdateAgent.startDownload(context, updateInfo);
        PrefsHelper.clearAll();
    }
}
