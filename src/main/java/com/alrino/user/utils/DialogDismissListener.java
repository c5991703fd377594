/*
 * Click listener that closes its dialog; showPushDialog attaches it to the negative button of the
 * push prompt.
 */
package com.alrino.user.utils;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
