// Stand-in for the Baidu wallet SDK's pay result callback interface.
package com.baidu.android.pay;

public interface PayCallBack {
    void onPayResult(int resultCode, String payDesc);

    boolean isHideLoadingDialog();
}
