/*
 * Turns the raw Alipay result string that AlipayRunnable posts as message 1 into user feedback.
 * The string is parsed by AlipayResult, its memo and status are logged, and the status picks a
 * toast. On success it also reloads MainActivity with the redirect that payAlipay stored as
 * MainApplication's district before the payment thread started.
 */
package com.alrino.user.pay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.e.alrino.user.R;
import com.e.alrino.user.activity.MainActivity;
import com.alrino.user.base.MainApplication;
import com.e.alrino.user.pay.alipay.AlipayResult;
import com.alrino.user.utils.AppLogger;
import com.alrino.user.utils.DialogUtils;

class PayHandler extends Handler
{

    final PayHelper payHelper;
    PayHandler(PayHelper payhelper)
    {
        super();
        payHelper = payhelper;
    }

    @Override
    public void handleMessage(Message msg)
    {

        switch (msg.what) {
            case 1:
                AlipayResult alipayResult= new AlipayResult((String)msg.obj);
                String resultStatus = alipayResult.getResultStatus();
                AppLogger.logDebugLib(alipayResult.getMemo()+"< >"+resultStatus);
                // 判断resultStatus 为“9000”则代表支付成功
                if ("9000".equals(resultStatus)) {
                    // 支付成功
                    DialogUtils.showToast("支付宝支付成功");

                    // This reads the district that payAlipay set, so the reload uses the redirect
                    // of the payment just finished.
                    MainApplication.getInstance().getActivityStack().findActivity(MainActivity.class).reloadUrl(MainApplication.getInstance().getDistrict());
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果还在等待确认
                    if ("8000".equals(resultStatus)) {
                        DialogUtils.showToast("支付结果确认中");

                    } else {
                        // 其他值就可以判断为支付失败
                        // "6001"代表用户中途取消
                        if ("6001".equals(resultStatus)) {
                            DialogUtils.showShortToast("您取消了支付");
                        // "6002"代表网络连接出错
                        } else if ("6002".equals(resultStatus)) {
                            // payHelper.context supplies the string resource; the other branches
                            // use DialogUtils without a context.
                            DialogUtils.showToast(payHelper.context.getString(R.string.app_network_error));
                        // "4000"代表订单支付失败
                        } else if ("4000".equals(resultStatus)) {
                            DialogUtils.showToast("支付失败，请稍后重试");
                        } else {
                            // Any status not matched above ends here; the equals calls run on the
                            // constants, so a null status also reaches this toast.
                            Toast.makeText(payHelper.context, "未知原因，支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            default:
                break;

        }
    }
}
