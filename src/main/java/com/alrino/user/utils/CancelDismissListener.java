/*
 * Click listener that only dismisses the dialog it was built with; showStandardDialog uses it as
 * the default negative-button action.
 */
package com.alrino.user.utils;

import android.app.Dialog;
import android.view.View;

final class CancelDismissListener implements View.OnClickListener {
    final Dialog dialog;

    CancelDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
