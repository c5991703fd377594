/*
 * A VolleyError subclass that carries its own code, message and optional detail and turns them
 * into an ErrorInfo through toErrorInfo.
 */
package az.mxl.network;

import com.android.volley.VolleyError;

/**
 * 可转换为 ErrorInfo 的请求错误
 */
public class ErrorHolder extends VolleyError {

    /**
     * -1000 marks that no code was given; the message-only constructors keep it, and toErrorInfo
     * then reports code -1.
     */
    private int code = -1000;
    private String message;
    private String detail;

    public ErrorHolder(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorHolder(String message) {
        this.message = message;
    }

    public ErrorHolder(String message, String detail) {
        this.message = message;
        this.detail = detail;
    }


    public ErrorInfo toErrorInfo() {
        return code == -1000 ? new ErrorInfo(-1, message, detail) : new ErrorInfo(code, message, detail);
    }
}
