/*
 * Cancel action for the forced-update dialog: finishes every activity in the app's activity stack.
 */
package com.e.alrino.user.utils.update;

import android.view.View;

import com.alrino.user.base.MainApplication;

final class UpdateCancelListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        MainApplication.getInstance().getActivityStack().finishAll();
    }
}
