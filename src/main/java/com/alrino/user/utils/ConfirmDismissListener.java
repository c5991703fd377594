package com.alrino.user.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Default when showStandardDialog gets a null confirm listener. It only dismisses.
 */
final class ConfirmDismissListener implements View.OnClickListener {
    final Dialog alertDialog2;

    ConfirmDismissListener(Dialog alertDialog2) {
        this.alertDialog2 = alertDialog2;
    }

    @Override
    public void onClick(View v) {
        alertDialog2.dismiss();
    }
}
