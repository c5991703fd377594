/*
 * Collects request parameters in a HashMap through a chainable put and renders them as a
 * URL-encoded query string. Instances come only from create, because the constructor is private.
 * GetRequest and PostRequest read and extend the same map through getMap and put.
 */
package az.mxl.network;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数工具转换类
 */
public class RequestParams {
    /**
     * 存储请求体
     */
    private HashMap<String, Object> map = new HashMap<String, Object>();

    private RequestParams() {
    }

    public static RequestParams create() {
        return new RequestParams();
    }

    public HashMap<String, Object> getMap() {
        return map;
    }

    public RequestParams put(String key, Object value) {
        try {
            map.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return this;
    }
    public void clear(){
        map.clear();
    }


    @Override
    public String toString() {
        if (map == null) {
            return "";
        }
        final StringBuffer dto = new StringBuffer();

        // Each pair is written as key=value&, with null keys or values becoming empty strings;
        // e.g. a=1 and b=null give "a=1&b=" in HashMap order.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            dto.append(encode(entry.getKey() == null ? "" : entry.getKey().toString()))
                    .append("=")
                    .append(encode(entry.getValue() == null ? "" : entry.getValue().toString()))
                    .append("&");
        }
        try {
            // Drops the trailing '&'. With an empty map the length is 0, substring throws, and the
            // catch falls through to return "".
            return dto.substring(0, dto.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 编码
     */
    private String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        } else {
            try {
                // A space becomes '+' and non-ASCII characters become UTF-8 percent escapes.
                value = URLEncoder.encode(value, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }


}
