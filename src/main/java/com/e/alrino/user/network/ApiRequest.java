/*
 * Builds and queues one API call whose URL is the API base plus `path`, then reports to a
 * `ProgressListener` in a fixed order. `onPerData` runs first, then `onSuccessData` or
 * `onFailData`, then `onFinishData`. The instance is also the `ParamSource` for its own request,
 * which adds the session token and app version to every call. `cancel` works only after `execute`
 * has stored the Volley request. Failures are first turned into an `ErrorInfo`: an `ErrorHolder`
 * converts itself, and any other error is mapped by `ErrorHelper`.
 */
package com.e.alrino.user.network;

import com.alrino.user.base.MainApplication;
import com.alrino.user.utils.AppInfo;
import com.alrino.user.utils.PrefsHelper;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.e.alrino.user.config.ServerUrls;

import java.util.HashMap;
import java.util.Map;

import az.mxl.network.BaseRequest;
import az.mxl.network.ErrorHelper;
import az.mxl.network.ErrorHolder;
import az.mxl.network.ErrorInfo;
import az.mxl.network.NetworkManager;
import az.mxl.network.ParamSource;
import az.mxl.network.RequestCallback;

/**
 * 接口请求：路径相对于ServerUrls.getApiUrl()，结果交给ProgressListener
 */
public class ApiRequest<T> implements ParamSource {
    private final int method;
    private final String path;
    private final Class<T> clz;
    private final RequestCallback.ProgressListener<T> listener;
    /**
     * Null until `execute` runs; it is replaced if `execute` is called again.
     */
    private Request<Object> request;

    public ApiRequest(String path, Class<T> clz, RequestCallback.ProgressListener<T> listener) {
        this(Request.Method.GET, path, clz, listener);
    }

    public ApiRequest(int method, String path, Class<T> clz, RequestCallback.ProgressListener<T> listener) {
        this.method = method;
        this.path = path;
        this.clz = clz;
        this.listener = listener;
    }

    public void execute() {
        // Called before the request is built, so the listener can show progress even if building
        // fails.
        listener.onPerData();
        request = BaseRequest.create(this, method, ServerUrls.getApiUrl() + path, clz,
                new SuccessListener(), new FailListener(), listener.getQueryParameter());
        // The path is used as the tag, so the queue can cancel every call to one endpoint at once.
        request.setTag(path);
        NetworkManager.getQueue().add(request);
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public Map<String, Object> getParamMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", PrefsHelper.getSessionId());
        // A version name of 5.0.5 gives "android_user5.0.5"; if the name can't be read, the value
        // is just "android_user".
        map.put("app_version", "android_user" + AppInfo.getVersionName(MainApplication.getInstance()));
        return map;
    }

    private class SuccessListener implements Response.Listener<T> {
        @Override
        public void onResponse(T response) {
            listener.onSuccessData(response, path);
            listener.onFinishData();
        }
    }

    private class FailListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // `ErrorHolder(7, "m")` yields code 7 and `ErrorHolder("m")` yields -1; other errors
            // get `ErrorHelper`'s codes.
            ErrorInfo info = error instanceof ErrorHolder ? ((ErrorHolder) error).toErrorInfo() : ErrorHelper.fromError(error);
            listener.onFailData(info, path);
            listener.onFinishData();
        }
    }
}
