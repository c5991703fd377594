/*
 * Base callback with empty onStart and onResponse hooks for subclasses to override. DataListener
 * covers success data and query parameters, and ProgressListener extends it with onFailData,
 * onPerData and onFinishData.
 */
package az.mxl.network;

/**
 * 数据回调函数
 */
public class RequestCallback<T> {
    DataListener<T> successListener;
    ProgressListener<T> failListener;


    /**
     * 请求之前
     */
    public void onStart() {

    }

    /**
     * 请求成功
     *
     */
    public void onResponse(Object response) {

    }



    public interface DataListener<T> {

        void onSuccessData(T response, Object tag);
        RequestParams getQueryParameter();
    }

    public interface ProgressListener<T> extends DataListener<T> {

        void onFailData(ErrorInfo error, Object tag);
        void onPerData();
        void onFinishData();
    }

}
