package com.alrino.user.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Default when showStandardDialog gets a null cancel listener. It only dismisses.
 */
final class CancelDismissListener implements View.OnClickListener {
    final Dialog alertDialog2;

    CancelDismissListener(Dialog alertDialog2) {
        this.alertDialog2 = alertDialog2;
    }

    @Override
    public void onClick(View v) {
        alertDialog2.dismiss();
    }
}
