/*
 * Deserializes JSON into a given class with a single lazily created Gson; any parsing exception is
 * logged and yields null instead of propagating.
 */
package az.mxl.network;

import com.google.gson.Gson;

public class JsonUtil {
    private static Gson gson;

    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (gson == null) {
            gson = new Gson();
        }
        T result = null;
        try {
            result = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            Logger.warn("json数据错误：" + json);
            e.printStackTrace();
        }
        return result;
    }
}
