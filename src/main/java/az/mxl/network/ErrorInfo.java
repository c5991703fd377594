/*
 * Plain value holder for an error code, user-facing message and optional detail; the two-argument
 * constructor leaves detail null.
 */
package az.mxl.network;

/**
 * volly错误
 */
public class ErrorInfo {
    private int code;
    private String message;
    private String detail;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorInfo(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }
}
