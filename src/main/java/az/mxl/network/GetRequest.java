/*
 * Supplies a Volley request's form parameters. getParams merges the ParamSource's global entries
 * into the stored RequestParams and flattens every entry into a string map. With null params it
 * returns an empty map.
 */
package az.mxl.network;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

class GetRequest extends BaseRequest {
    final ParamSource source;
    final RequestParams params;


    GetRequest(ParamSource source, int method, final String url, Class<?> clz, Response.Listener<?> listener, Response.ErrorListener errorListener, RequestParams params) {
        super(method, url, clz, listener, errorListener);
        this.source = source;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        if (params != null) {
            // 添加全局参数
            Map<String, Object> globalParam = source.getParamMap();
            // Globals are written into the caller's RequestParams itself, so a global value
            // replaces a same-named request value and stays in params afterwards.
            for (Map.Entry<String, Object> global : globalParam.entrySet()) {
                params.put(global.getKey(), global.getValue());
            }

            for (Map.Entry<String, Object> e : params.getMap().entrySet()) {
                boolean hasValue = (e.getValue() == null ? false : true);// 参数存在值
                // Null values become empty strings; others use toString, e.g. an Integer 5 becomes
                // "5".
                map.put(e.getKey(), hasValue ? e.getValue().toString() : "");
                Logger.error("请求表单：", "e.getKey()：" + e.getKey() + "e.getValue() :" + e.getValue());
            }
            Logger.error("params最终的样子：", map.toString());

        }
        return map;
    }
}
