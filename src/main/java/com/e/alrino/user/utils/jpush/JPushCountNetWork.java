/*
 * Reports push receipt and push clicks to the v1/j-push/callback endpoint with a POST. One static
 * ApiRequest is built once and reads its parameters from the static mQueryParameter through
 * getQueryParameter. Each public method therefore clears that shared object, refills it and then
 * calls execute. The callbacks only log start, finish, failure and success.
 */
package com.e.alrino.user.utils.jpush;

import com.android.volley.Request;

import az.mxl.network.ErrorInfo;
import az.mxl.network.RequestCallback;
import az.mxl.network.RequestParams;

import com.e.alrino.user.network.ApiRequest;
import com.e.alrino.user.model.BaseModel;
import com.alrino.user.utils.AppLogger;
import com.alrino.user.utils.PrefsHelper;

/**
 * 推送到达与点击统计
 */
public class JPushCountNetWork {

    /**
     * Values sent as message_type: receipt reports use "0" and click reports use "1".
     */
    private static String CODE_RECEIVED = "0";//收到推送
    private static String CODE_CLICKED = "1";//点击推送
    /**
     * Mutable parameter set shared by every report; its contents at execute time are what the
     * request sends.
     */
    static RequestParams mQueryParameter = RequestParams.create();
    private static ApiRequest<BaseModel> jPushCountNetwork = new ApiRequest<>(Request.Method.POST,
            "v1/j-push/callback"
            , BaseModel.class, new RequestCallback.ProgressListener<BaseModel>() {
        @Override
        public void onPerData() {
            AppLogger.logDebugLib("jPush统计开始");
        }

        @Override
        public void onFinishData() {
            AppLogger.logDebugLib("jPush统计结束");
        }

        @Override
        public void onFailData(ErrorInfo errorInfo, Object tag) {
            AppLogger.logDebugLib("jPush统计失败");
        }

        @Override
        public void onSuccessData(BaseModel baseModel, Object tag) {
            AppLogger.logDebugLib("jPush统计成功");
        }

        @Override
        public RequestParams getQueryParameter() {
            return mQueryParameter;
        }
    });

    /**
     * 收到推送
     */
    public static void receivedPush(String message_order_type) {
        // Clearing first keeps push_type and push_id from an earlier full receipt report out of
        // this shorter one.
        mQueryParameter.clear();
        mQueryParameter
                .put("message_order_type", message_order_type)
                .put("message_type", CODE_RECEIVED)
                .put("mac", PrefsHelper.getJPushId());
        jPushCountNetwork.execute();
    }

    /**
     * 收到推送
     */
    public static void receivedPush(String message_order_type, String push_type, String message_type, String push_id) {
        mQueryParameter.clear();
        mQueryParameter.put("message_order_type", message_order_type)
                .put("push_type", push_type)
                .put("message_type", message_type)
                .put("push_id", push_id)
                .put("mac", PrefsHelper.getJPushId());
        jPushCountNetwork.execute();
    }

    /**
     * 点击推送
     */
    public static void clickedPush(String message_order_type) {
        mQueryParameter.clear();
        // Same keys as the short receipt report, but message_type carries the click code.
        mQueryParameter.put("message_order_type", message_order_type)
                .put("message_type", CODE_CLICKED)
                .put("mac", PrefsHelper.getJPushId());
        jPushCountNetwork.execute();
    }

}
