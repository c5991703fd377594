package com.alrino.user.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Negative button of the push dialog. It only dismisses and reports nothing.
 */
final class DialogDismissListener implements View.OnClickListener {
    final Dialog alertDialog2;

    DialogDismissListener(Dialog alertDialog2) {
        this.alertDialog2 = alertDialog2;
    }

    @Override
    public void onClick(View v) {
        alertDialog2.dismiss();
    }
}
