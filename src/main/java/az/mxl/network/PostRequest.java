/*
 * Supplies a Volley POST request's form body. getParams merges the ParamSource's global parameters
 * into the stored RequestParams and flattens every entry into a string map.
 */
package az.mxl.network;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * post请求
 */
 class PostRequest extends BaseRequest {
    final ParamSource source;
    final RequestParams params;

    PostRequest(ParamSource source, int method, final String url, Class<?> clz, Response.Listener<?> listener, Response.ErrorListener errorListener, RequestParams params) {
        super(method, url, clz, listener, errorListener);
        this.source = source;
        this.params = params;
    }



    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        // Without params no globals are added and the body is empty; the log asks the caller to
        // supply POST parameters.
        if (params == null) {
            Logger.error("request4Post：", "请添加Post方法参数");
            return map;
        }

        // 添加全局参数
        Map<String, Object> globalParam = source.getParamMap();
        // Writing into params itself lets a global value replace a same-named request value, and
        // the merged entries remain in params after the call.
        for (Map.Entry<String, Object> global : globalParam.entrySet()) {
            params.put(global.getKey(), global.getValue());
        }

        for (Map.Entry<String, Object> e : params.getMap().entrySet()) {
            boolean hasValue = (e.getValue() == null ? false : true);// 参数存在值
            // Null values are sent as empty strings rather than left out.
            map.put(e.getKey(), hasValue ? e.getValue().toString() : "");
            Logger.error("请求表单：", "e.getKey()：" + e.getKey() + "e.getValue() :" + e.getValue());
        }
        Logger.error("params最终的样子：", map.toString());
        return map;
    }

}
