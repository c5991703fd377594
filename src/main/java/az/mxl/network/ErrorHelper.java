/*
 * Maps a request failure object to an ErrorInfo holding a numeric code and a user-facing message,
 * and logs a warning for the branch taken. fromError tests types in a fixed order: timeout, parse,
 * server or auth failure, network or no-connection, then anything else. The first match wins, and
 * server failures go to serverError, which refines the result by HTTP status.
 */
package az.mxl.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 解析错误返回
 */
public class ErrorHelper {

    public static ErrorInfo fromError(Object error) {
        ErrorInfo errorInfo;
        if (error instanceof TimeoutError) {
            Logger.warn("VolleyErrorHelper", "Socket，超时服务器太忙或网络延迟");
            errorInfo = new ErrorInfo(1, "网络信号差,加载失败");
        } else if (error instanceof ParseError) {
            Logger.warn("VolleyErrorHelper", "JSON畸形,解析错误");
            errorInfo = new ErrorInfo(0, "数据错误，请联系客服");
        } else if (isServerError(error)) {

            Logger.warn("VolleyErrorHelper", "服务器错误");
            errorInfo = serverError(error);
        } else if (isNetworkError(error)) {
            Logger.warn("VolleyErrorHelper", "Socket关闭/客户端没有网络连接");
            errorInfo = new ErrorInfo(2, "网络连接失败");
        } else {
            Logger.warn("VolleyErrorHelper", "一般错误");
            errorInfo = new ErrorInfo(3, "网络错误,加载失败");
        }
        return errorInfo;
    }


    private static boolean isNetworkError(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    private static boolean isServerError(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    private static ErrorInfo serverError(Object error) {
        ErrorInfo errorInfo;
        // The cast holds because isServerError only admits ServerError or AuthFailureError, both
        // VolleyError subclasses; networkResponse may still be null.
        NetworkResponse response = ((VolleyError) error).networkResponse;
        if (response != null ) {
            // Statuses 401, 404, 422 and 500 give code 4. Any other status, e.g. 503, falls to
            // default and gets code 1 with the same poor-signal message as a timeout.
            switch (response.statusCode) {
                case 401:
                case 404:
                case 422:
                case 500:
                    errorInfo = new ErrorInfo(4, "服务器错误，请联系客服");
                    Logger.warn("VolleyErrorHelper", "服务器错误，code=" + response.statusCode);
                    break;

                default:
                    errorInfo = new ErrorInfo(1, "网络信号差,加载失败");
            }
        } else {
            // No response at all gives code 3, the same result as an unrecognized error type.
            errorInfo = new ErrorInfo(3, "网络错误,加载失败");
        }
        return errorInfo;
    }
}
