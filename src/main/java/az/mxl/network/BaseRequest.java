/*
 * Wraps a Volley request whose reply body is decoded as JSON into `clz` and handed to the success
 * listener. `create` chooses the subclass by HTTP method. For GET, `getUrl` appends the
 * `getParams()` form as a query string. `parseNetworkResponse` turns the body into an object, or
 * into a `ParseError` when decoding yields null. Volley then passes a successful result to
 * `deliverResponse`, which forwards it to the stored listener.
 */
package az.mxl.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;

/**
 * 请求基类：把返回的json解析为clz
 */
public abstract class BaseRequest extends Request<Object> {
    private final Class<?> clz;
    private final Response.Listener listener;

    /**
     * Package-private, so requests are built through `create` or by subclasses in this package.
     */
    BaseRequest(int method, String url, Class<?> clz, Response.Listener<?> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clz = clz;
        this.listener = listener;
    }

    /**
     * GET goes through GetRequest, every other method through PostRequest.
     */
    public static Request<Object> create(ParamSource source, int method, String url, Class<?> clz, Response.Listener<?> listener, Response.ErrorListener errorListener, RequestParams params) {
        if (method == Method.GET) {
            return new GetRequest(source, method, url, clz, listener, errorListener, params);
        }
        return new PostRequest(source, method, url, clz, listener, errorListener, params);
    }

    /**
     * A GET request carries its form in the query.
     */
    @Override
    public String getUrl() {
        String url = super.getUrl();
        if (getMethod() != Method.GET) {
            return url;
        }
        RequestParams query = RequestParams.create();
        try {
            query.getMap().putAll(getParams());
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        return query.getMap().isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        // The charset comes from the Content-Type header and falls back to utf-8 when none is
        // named.
        String json = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "utf-8")));
        Logger.error("返回数据：" + json);
        Object result = JsonUtil.fromJson(json, clz);
        // A body that `JsonUtil` can't decode comes back as null here, and the caller's error
        // listener then sees a `ParseError`.
        if (result == null) {
            return Response.error(new ParseError(response));
        }
        // Cache headers are kept so the queue can apply the reply's caching rules.
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Object response) {
        listener.onResponse(response);
    }
}
