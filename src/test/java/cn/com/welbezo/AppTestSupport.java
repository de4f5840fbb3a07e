package cn.com.welbezo;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.welbezo.chat.ChatManager;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.ConfirmListener;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.manager.UserSession;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared helpers for the Robolectric tests: the stand-in server, looper waits and a login. */
public final class AppTestSupport {

    private static StubServer server;

    private AppTestSupport() {
    }

    /** The stand-in server, started once; welbezo.api.base points at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        System.setProperty("welbezo.api.base", server.baseUrl());
        return server;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper and sleeps until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Logs a seeded user in as ui.register.LoginCallback does: account/mobilelogin, then
     * UserSession.loadUser, the contact sync and query, and the chat login.
     */
    public static void login(String phone, String password) {
        server();
        final AtomicInteger state = new AtomicInteger(); // 1 failed, 2 logged in
        RequestParams rp = new RequestParams();
        rp.put("username", phone);
        rp.put("password", password);
        ApiClient.post("account/mobilelogin", rp, new JsonResponseHandler() {
            @Override
            public void handleSuccess(String json) {
                UserSession.getInstance().loadUser(json, true);
                UserSession.getInstance().syncContactsIfNeeded();
                UserSession.getInstance().syncFriendsAfterLogin();
                ChatManager.getInstance().login(new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        state.set(2);
                    }

                    @Override
                    public void onCancel() {
                        state.set(1);
                    }
                });
            }

            @Override
            public void handleFailure(String message) {
                state.set(1);
            }
        });
        waitFor(() -> state.get() != 0);
        assertTrue("login of " + phone + " failed", state.get() == 2);
    }

    /** Posts name/value pairs and waits for the success reply. */
    public static void post(String path, String... pairs) {
        RequestParams rp = new RequestParams();
        for (int i = 0; i < pairs.length; i += 2) {
            rp.put(pairs[i], pairs[i + 1]);
        }
        boolean[] done = new boolean[1];
        ApiClient.post(path, rp, new JsonResponseHandler() {
            @Override
            public void handleSuccess(String payload) {
                done[0] = true;
            }

            @Override
            public void handleFailure(String error) {
                throw new AssertionError(path + ": " + error);
            }
        });
        waitFor(() -> done[0]);
    }

    /** Frees the singletons that outlive a test: the image loader and the session (user, counter, database, car slots). */
    public static void cleanup() {
        ImageLoader.getInstance().destroy();
        ApiClient.cancelRequests(); // a late reply would land in the next test, after the logout
        UserSession.getInstance().logout();
        SessionState.getInstance().clearCarTypes(); // RegisterFollowActivity.onDestroy never runs here
        SessionState.getInstance().setVerifyCode(null); // the verified code of a register or recovery flow
    }
}
