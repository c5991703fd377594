/*
 * Runs the network layer on Robolectric against a local backend that is started once for the whole
 * class. The tests cover push reports reaching the server with their shared fields, the error code
 * assigned to each Volley error, form encoding, a POST with no parameters, and a GET whose form
 * and global parameters end up in the URL while a reply that isn't JSON fails as a parse error.
 */
package az.mxl.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alrino.user.utils.PrefsHelper;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.e.alrino.user.TestBackend;
import com.e.alrino.user.model.HomeInitModel;
import com.e.alrino.user.network.ApiRequest;
import com.e.alrino.user.utils.jpush.JPushCountNetWork;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    /**
     * Shared by every test, so recorded reports build up across the class.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** ErrorInfo has no getters. */
    private static int code(ErrorInfo info) throws Exception {
        // The code is read by reflection because `ErrorInfo` exposes no getter.
        Field field = ErrorInfo.class.getDeclaredField("code");
        field.setAccessible(true);
        return field.getInt(info);
    }

    private static int code(VolleyError error) throws Exception {
        return code(ErrorHelper.fromError(error));
    }

    private static ServerError serverError(int status) {
        // A server error with the given status, an empty body and no headers.
        return new ServerError(new NetworkResponse(status, new byte[0], Collections.<String, String>emptyMap(), false));
    }

    @Test
    public void pushReportsReachServer() throws Exception {
        // These values are what the reports must echo back as `mac` and `access_token`.
        PrefsHelper.setJPushId("reg-1");
        PrefsHelper.setSessionId("token-1");
        JPushCountNetWork.receivedPush("2", "3", "0", "p9");
        // Reports are sent asynchronously, so the test polls until the backend has recorded each
        // one.
        TestBackend.await(() -> server.reports().size() == 1);
        JPushCountNetWork.clickedPush("5");
        TestBackend.await(() -> server.reports().size() == 2);

        Map<String, String> received = server.reports().get(0);
        assertEquals("2", received.get("message_order_type"));
        assertEquals("0", received.get("message_type"));
        assertEquals("p9", received.get("push_id"));
        assertEquals("reg-1", received.get("mac"));
        assertEquals("token-1", received.get("access_token"));
        // This expects the test build's version name to be 5.0.5.
        assertEquals("android_user5.0.5", received.get("app_version"));
        Map<String, String> clicked = server.reports().get(1);
        assertEquals("5", clicked.get("message_order_type"));
        assertEquals("1", clicked.get("message_type"));
        assertEquals("reg-1", clicked.get("mac"));
        // the shared form is cleared, so the earlier push_id is not sent again
        assertFalse(clicked.containsKey("push_id"));
    }

    @Test
    public void errorCodes() throws Exception {
        // Codes checked: timeout 1, parse 0, status 401, 404, 422 or 500 gives 4, 503 gives 1, a
        // server error without a response 3, no connection 2, and any other error 3.
        assertEquals(1, code(new TimeoutError()));
        assertEquals(0, code(new ParseError()));
        for (int status : new int[]{401, 404, 422, 500}) {
            assertEquals(4, code(serverError(status)));
        }
        assertEquals(1, code(serverError(503)));
        assertEquals(3, code(new ServerError()));
        assertEquals(2, code(new NoConnectionError()));
        assertEquals(3, code(new VolleyError()));
        assertEquals(7, code(new ErrorHolder(7, "m").toErrorInfo()));
        assertEquals(-1, code(new ErrorHolder("m").toErrorInfo()));
    }

    @Test
    public void paramsEncoding() {
        // An empty form encodes to "", a space becomes "+", non-ASCII text is percent-encoded by
        // its UTF-8 bytes, and a null value gives "key=".
        assertEquals("", RequestParams.create().toString());
        assertEquals("q=a+b", RequestParams.create().put("q", "a b").toString());
        assertEquals("city=%E5%8C%97%E4%BA%AC", RequestParams.create().put("city", "北京").toString());
        assertEquals("n=", RequestParams.create().put("n", null).toString());
    }

    @Test
    public void postWithoutParamsSendsAnEmptyForm() throws Exception {
        // An empty parameter source, null listeners and null params must still build a POST; its
        // body comes back null.
        Request<Object> post = BaseRequest.create(Collections::emptyMap, Request.Method.POST, server.baseUrl(),
                HomeInitModel.class, null, null, null);
        assertNull(post.getBody());
    }

    @Test
    public void getCarriesFormInUrlAndUnparsedReplyFails() throws Exception {
        server.answer("configure/home-init", "not json");
        AtomicReference<ErrorInfo> failure = new AtomicReference<>();
        ApiRequest<HomeInitModel> api = new ApiRequest<>("configure/home-init", HomeInitModel.class,
                new RequestCallback.ProgressListener<HomeInitModel>() {
                    public void onSuccessData(HomeInitModel response, Object tag) {
                    }

                    public RequestParams getQueryParameter() {
                        // Supplies the call's own form, which `getUrl` must merge with the
                        // `ParamSource` values.
                        return RequestParams.create().put("q", "a b");
                    }

                    public void onFailData(ErrorInfo error, Object tag) {
                        failure.set(error);
                    }

                    public void onPerData() {
                    }

                    public void onFinishData() {
                    }
                });
        api.execute();
        // The built request is private to `ApiRequest`, so it is read by reflection after
        // `execute` sets it.
        Field field = ApiRequest.class.getDeclaredField("request");
        field.setAccessible(true);
        String url = ((Request<?>) field.get(api)).getUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "configure/home-init?"));
        // The URL carries both the caller's `q` and the global `access_token` and `app_version`.
        assertTrue(url, url.contains("q=a+b") && url.contains("access_token=") && url.contains("app_version=android_user"));
        // JsonUtil gives null for the bad reply, which BaseRequest turns into a ParseError
        TestBackend.await(() -> failure.get() != null);
        // Code 0 is the same code `ParseError` gets in `errorCodes`.
        assertEquals(0, code(failure.get()));
    }
}
