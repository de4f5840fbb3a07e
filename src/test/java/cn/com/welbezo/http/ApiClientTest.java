package cn.com.welbezo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.welbezo.AppTestSupport;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/** The envelope as JsonResponseHandler unwraps it, and the session cookie ApiClient keeps. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** Records the one callback a request ends in. */
    static class Recorder extends JsonResponseHandler {
        String success, failure;

        @Override
        public void handleSuccess(String response) {
            success = response;
        }

        @Override
        public void handleFailure(String response) {
            failure = response;
        }

        Recorder await() {
            AppTestSupport.waitFor(() -> success != null || failure != null);
            return this;
        }
    }

    static Recorder login(String password) {
        RequestParams rp = new RequestParams();
        rp.put("username", "13800138001");
        rp.put("password", password);
        Recorder r = new Recorder();
        ApiClient.post("account/mobilelogin", rp, r);
        return r.await();
    }

    @After
    public void tearDown() {
        AppTestSupport.cleanup();
    }

    @Test
    public void payloadGoesToSuccessAndTheSessionCookieIsKept() throws Exception {
        AppTestSupport.server();
        assertEquals(10001, new JSONObject(login("123456").success).getLong("id"));
        // unit/friendlist knows the caller only from the session cookie of the login
        Recorder friends = new Recorder();
        ApiClient.get("unit/friendlist", null, friends);
        assertEquals(friends.await().failure, null);
        assertTrue(new JSONObject(friends.success).has("unit_list"));
    }

    @Test
    public void serverMessageGoesToFailure() {
        AppTestSupport.server();
        Recorder r = login("wrong");
        assertEquals(null, r.success);
        assertEquals("username or password error", r.failure);
    }

    @Test
    public void networkErrorGoesToFailure() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("welbezo.api.base", "http://127.0.0.1:" + port);
        try {
            Recorder r = new Recorder();
            ApiClient.get("unit/info", null, r);
            assertEquals(null, r.await().success);
            assertNotNull(r.failure);
        } finally {
            AppTestSupport.server();
        }
    }
}
