/*
 * Click listener that only dismisses the dialog it was given; showStandardDialog attaches it when
 * no positive-button listener is passed.
 */
package com.alrino.user.utils;

import android.app.Dialog;
import android.view.View;

final class ConfirmDismissListener implements View.OnClickListener {
    final Dialog dialog;

    ConfirmDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
