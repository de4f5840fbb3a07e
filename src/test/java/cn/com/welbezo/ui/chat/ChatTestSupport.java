/*
 * Provides the setup and screen-driving steps shared by the chat and contacts tests.
 * loginWithFriends logs 10001 in and waits for the friend list. chatAs switches the chat manager
 * to another account and back, so a test can stage traffic from other users. next, clickRow and
 * contextMenu drive screens and then drain the main looper. The optional private StubServer in own
 * links ownServer and cleanup, so a test that calls ownServer must end with cleanup.
 */
package cn.com.welbezo.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import cn.com.welbezo.AppTestSupport;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.service.DataQueryService;
import cn.com.welbezo.ui.home.HomeActivity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.time.Duration;

import stubserver.StubServer;

/** Shared steps of the chat and contacts tests: seeded user 10001 (张伟) logged in, friends loaded. */
public final class ChatTestSupport {
    // seed.json: 10001's friends are 10002 李娜, 10003 王芳, 10004 刘强; 10005 陈静 and 10006 赵磊 are staff
    public static final String ME = "10001", LINA = "10002", WANGFANG = "10003", CHENJING = "10005", ZHAOLEI = "10006";

    /**
     * Null unless ownServer ran in the current test; cleanup stops it and resets it to null.
     */
    private static StubServer own;

    /**
     * Unlike Runnable, run may throw checked exceptions, so chat-manager calls can be passed to
     * chatAs as lambdas.
     */
    public interface Action {
        void run() throws Exception;
    }

    private ChatTestSupport() {
    }

    public static void loginWithFriends() {
        AppTestSupport.login("13800138001", "123456");
        // The service is created and sent a single start command directly, without a context. The
        // wait below holds until three friends are in the repository.
        Robolectric.buildService(DataQueryService.class, new Intent().putExtra("service_action", 4))
                .create().startCommand(0, 1);
        AppTestSupport.waitFor(() -> UserRepository.getInstance().getFriends().size() == 3);
    }

    /** A stand-in server of the test's own, 10001 logged in, for tests that change friendships; cleanup() stops it. */
    public static void ownServer() {
        // Port 0 lets the server take a free port. The base-URL property points the app at it, and
        // the login post makes 10001 the session on that server.
        own = StubServer.start(0);
        System.setProperty("welbezo.api.base", own.baseUrl());
        AppTestSupport.post("account/mobilelogin", "username", "13800138001", "password", "123456");
    }

    /** Stops the test's own server, if it started one, and frees what outlives a test. */
    public static void cleanup() {
        if (own != null) {
            own.stop();
            own = null;
        }
        AppTestSupport.cleanup();
    }

    /** Lets the next frame draw, so lists lay out their rows. */
    public static void frame() {
        // Advancing the paused main looper by 50 ms runs the layout and drawing that were
        // scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static HomeActivity openHome(int tabId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling here lets creation finish before the tab click; the second idle lets the tab's
        // content load.
        AppTestSupport.idle();
        home.findViewById(tabId).performClick();
        AppTestSupport.idle();
        return home;
    }

    /** Acts on the chat stand-in as another account, then logs 10001 in again. */
    public static void chatAs(String user, Action action) throws Exception {
        EMCallBack none = new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        };
        // The callback ignores every result, so a failed login shows up only through the
        // assertions that follow.
        EMChatManager.getInstance().login(user, "", none);
        action.run();
        // Logging back in restores 10001 as the account whose conversations the app reads, even
        // when the action throws nothing.
        EMChatManager.getInstance().login(ME, "", none);
        EMChat.getInstance().setAppInited();
        Thread.sleep(5); // later messages get later times
        AppTestSupport.idle();
    }

    public static void send(String from, String to, String text) throws Exception {
        chatAs(from, () -> {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.addBody(new TextMessageBody(text));
            message.setReceipt(to);
            EMChatManager.getInstance().sendMessage(message);
        });
    }

    /** The next started activity, which must be cls, built with its intent. */
    public static <T extends Activity> T next(Class<T> cls) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AppTestSupport.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    public static void clickRow(ListView list, int position) {
        // Passes a freshly inflated row, with the position used as both position and id, the way a
        // real tap does. The idle then lets any started activity or dialog show up.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppTestSupport.idle();
    }

    /** Long-presses a row and picks the context-menu item with this title. */
    public static void contextMenu(ListView list, int position, String title) {
        // setSelection scrolls the row into view and frame lays it out. The child index is the
        // position minus the first visible position; for example, position 4 with first visible 2
        // is child 2.
        list.setSelection(position);
        frame();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        row.performLongClick();
        AppTestSupport.idle();
        // The long press shows the context menu as an AlertDialog. Its items are compared with
        // title by their string value.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        AdapterView<?> items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(String.valueOf(items.getItemAtPosition(i)))) {
                shadowOf(menu).clickOnItem(i);
                AppTestSupport.idle();
                return;
            }
        }
        // Reached only when no item's text equals title.
        throw new AssertionError("no menu item " + title);
    }
}
