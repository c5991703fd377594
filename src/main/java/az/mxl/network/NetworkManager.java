/*
 * Holds process-wide network state in static fields: the Volley RequestQueue, a debug flag read by
 * Logger, and a RequestType choice. init must run before getQueue, which throws
 * IllegalStateException until a queue exists.
 */
package az.mxl.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;

public class NetworkManager {
    private static RequestQueue queue ;
    private static boolean debug = false;
    private static RequestType requestType = RequestType.TYPE_1;
    public enum RequestType{
        TYPE_1,
        TYPE_2
    }

    /**
     * 初始化请求管理类
     *
     * @param context
     */
    public static void init(Context context, RequestType type, boolean debuggable) {
        // Each init call replaces the queue with a new one built from the given context.
        queue = Volley.newRequestQueue(context);
        setRequestType(type);
        NetworkManager.debug = debuggable;
        // The same flag also switches Volley's own debug logging.
        VolleyLog.DEBUG = debuggable;
    }

    public static RequestType getRequestType(){
        return requestType;
    }

    public static void setRequestType(RequestType type){
        requestType = type;
    }

    protected static boolean isDebug() {
        return debug;
    }

    public static synchronized RequestQueue getQueue() {
        if (queue == null) {
            throw new IllegalStateException("Not initialized");
        } else {
            return queue;
        }
    }

}
