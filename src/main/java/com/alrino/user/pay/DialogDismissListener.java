/*
 * Click listener for the UnionPay error dialog's button; a click only dismisses that dialog.
 */
package com.alrino.user.pay;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final PayHelper payHelper;

    DialogDismissListener(PayHelper payhelper)
    {
        payHelper = payhelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
