/*
 * Runs a blocking Alipay payment off the caller's thread. It pays the signed order string through
 * a PayTask on the top activity and posts the raw result string to the helper's handler for
 * PayHandler.
 */
package com.alrino.user.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.alrino.user.base.MainApplication;

class AlipayRunnable
    implements Runnable
{

    final PayHelper payHelper;
    final String payInfo;

    AlipayRunnable(PayHelper payhelper, String payInfo)
    {
        this.payHelper = payhelper;
        this.payInfo = payInfo;
    }

    @Override
    public void run()
    {
        PayTask pay=new PayTask(MainApplication.getInstance().getActivityStack().getTopActivity());
        String result = pay.pay(payInfo);
        Message msg = new Message();
        // 1 is the only what value PayHandler acts on; any other value is ignored.
        msg.what=1;
        msg.obj=result;
        payHelper.handler.sendMessage(msg);
    }
}
