/*
 * Robolectric tests of the home screen for a logged-in user. They cover logging out from the
 * settings tab, the prompt shown after the account is used elsewhere, tab switching with unread
 * badges, listeners and dialogs after the screen is destroyed, and the friend sync with message
 * notifications. openHome and click drive the activity and then drain pending work with idle.
 * nextStarted and dialog assert on the next started activity and on the latest alert. chatAs logs
 * the chat SDK in as another account, runs an action as that account and logs ME back in. As a
 * result, contact requests and messages reach the home screen as if from other users while the app
 * session stays that of ME.
 */
package cn.com.welbezo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.Collections;

import cn.com.welbezo.AppTestSupport;
import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.manager.PreferenceHelper;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.service.DataQueryService;
import cn.com.welbezo.ui.LoginActivity;
import cn.com.welbezo.ui.chat.ChatActivity;
import cn.com.welbezo.ui.chat.ChatTestSupport;

import com.easemob.EMCallBack;
import com.easemob.EMError;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/** J6-J8: the home shell of a logged-in user, with the chat stand-in and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    // seed.json: 10001 has the friends 10002, 10003, 10004; 10005 is no friend
    static final String ME = "10001", FRIEND = "10002", STRANGER = "10005";

    /**
     * Kept so tests can drive the lifecycle themselves with pause, stop, resume and destroy.
     */
    ActivityController<HomeActivity> controller;
    HomeActivity home;

    @Before
    public void setUp() {
        AppTestSupport.login("13800138001", "123456");
    }

    @After
    public void tearDown() {
        AppTestSupport.cleanup();
    }

    void openHome() {
        // setup takes the activity through create, start and resume; idle then lets posted work
        // finish before the asserts.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        AppTestSupport.idle();
    }

    void click(int id) {
        home.findViewById(id).performClick();
        AppTestSupport.idle();
    }

    static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    static void nextStarted(Class<?> cls) {
        // peek waits without consuming; getNext then consumes the intent, so a second call checks
        // the following activity.
        AppTestSupport.waitFor(() -> app().peekNextStartedActivity() != null);
        assertEquals(cls.getName(), app().getNextStartedActivity().getComponent().getClassName());
    }

    static AlertDialog dialog(String message) {
        // Fails with a null pointer if no alert was shown; the returned dialog lets callers press
        // its buttons.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** Acts on the chat server as another account, then logs this one in again. */
    static void chatAs(String user, Runnable action) {
        // The login outcome is ignored; chatAs relies on the idle at its end to let deliveries
        // happen.
        EMCallBack none = new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        };
        EMChatManager.getInstance().login(user, "", none);
        action.run();
        // Logging back in as ME and marking the app as initialised lets the home listeners receive
        // what the other account sent.
        EMChatManager.getInstance().login(ME, "", none);
        EMChat.getInstance().setAppInited();
        AppTestSupport.idle();
    }

    static void send(String to, String text) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        // The recipient is set through setReceipt; the checked exception is wrapped so send can
        // run inside a Runnable.
        message.setReceipt(to);
        try {
            EMChatManager.getInstance().sendMessage(message);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void j6LogoutFromSettingsTab() {
        openHome();
        click(R.id.home_settings_layout);
        click(R.id.me_logout);
        dialog(home.getString(R.string.logout_prompt)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        nextStarted(LoginActivity.class);
        assertTrue(home.isFinishing());
        assertNull(UserSession.getInstance().getUser());
        // -1 means no remembered account is left after logout.
        assertEquals(-1, PreferenceHelper.getInstance().getLastLoginId());
    }

    /** Kicked while in the background: the prompt waits for the next resume, and it logs out. */
    @Test
    public void j6KickedElsewhereShowsPromptOnTop() {
        openHome();
        ConnectionStateListener listener = new ConnectionStateListener(home);
        listener.onDisconnected(EMError.CONNECTION_CONFLICT);
        AppTestSupport.idle();
        // While home is not known to be the top task, the conflict must not open the prompt yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Registers home as the top activity of the running task, the condition for the prompt to
        // appear on resume.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = home.getComponentName();
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        controller.pause().resume();
        // Advances the main looper by 500 ms so a delayed post that shows the prompt can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        dialog("该账号已在别处登录，请重新登录！").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        nextStarted(LoginActivity.class);
        assertNull(UserSession.getInstance().getUser());
    }

    @Test
    public void j7TabsSwitchAndShowBadges() {
        ChatTestSupport.loginWithFriends(); // the writers below are stored friends: the chat tab fetches nobody
        // A contact request from a non-friend is what the contacts badge is expected to count as
        // 1.
        chatAs(STRANGER, () -> {
            try {
                EMContactManager.getInstance().addContact(ME, "hello");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        openHome();
        TextView contactsBadge = (TextView) home.findViewById(R.id.home_contacts_badge);
        assertEquals(View.VISIBLE, contactsBadge.getVisibility());
        assertEquals("1", contactsBadge.getText().toString());

        int[] tabs = {R.id.home_chat_layout, R.id.home_contacts_layout, R.id.home_event_layout, R.id.home_settings_layout};
        int[] labels = {R.id.home_chat_text, R.id.home_contacts_text, R.id.home_event_text, R.id.home_settings_text};
        Class<?>[] fragments = {ChatListFragment.class, ContactsFragment.class, EventFragment.class, SettingsFragment.class};
        // Walking from settings down to chat means every tab is clicked while another tab is
        // showing. The arrays are parallel, indexed by tab.
        for (int i = 3; i >= 0; i--) {
            click(tabs[i]);
            for (int j = 0; j < 4; j++) {
                assertEquals(home.getResources().getColor(i == j ? R.color.normal : R.color.home_bottom_text),
                        ((TextView) home.findViewById(labels[j])).getCurrentTextColor());
                // A tab never opened has a null fragment, which counts as not visible.
                assertEquals(i == j, home.tabFragments[j] != null && home.tabFragments[j].isVisible());
            }
            assertEquals(fragments[i], home.tabFragments[i].getClass());
        }
        assertEquals("张伟", ((TextView) home.findViewById(R.id.me_name)).getText().toString());

        TextView chatBadge = (TextView) home.findViewById(R.id.home_chat_badge);
        assertEquals(View.GONE, chatBadge.getVisibility());
        // Two friends send one message each, so the chat badge must read 2.
        chatAs(FRIEND, () -> send(ME, "hi"));
        chatAs("10003", () -> send(ME, "hello"));
        assertEquals(View.VISIBLE, chatBadge.getVisibility());
        assertEquals("2", chatBadge.getText().toString());
        Robolectric.buildActivity(ChatActivity.class, new Intent(home, ChatActivity.class).putExtra("userId", FRIEND)).setup();
        AppTestSupport.idle();
        // Opening the chat with FRIEND leaves one unread message, from 10003.
        assertEquals("1", chatBadge.getText().toString()); // reading a chat redraws the badge
    }

    /** A destroyed home (rotation, logout) hears no more chat events; a blacklist call ending after it closes its dialog. */
    @Test
    public void j7DestroyedHomeLeavesChatListenersAndBlacklistDialog() {
        openHome();
        click(R.id.home_contacts_layout);
        ProgressDialog dialog = ProgressDialog.show(home, null, "");
        BlacklistTask blacklist = new BlacklistTask((ContactsFragment) home.tabFragments[1], STRANGER, dialog);
        // The bar is looked up before destroy, so it can still be inspected afterwards.
        View bar = home.findViewById(R.id.chat_net_error_item);
        controller.pause().stop().destroy();
        // run is called directly after destroy, as when the blocking call returns late; it must
        // still dismiss the dialog it was given.
        blacklist.run(); // the blocking call returns after the user left
        AppTestSupport.idle();
        assertFalse(dialog.isShowing());

        // A no-connectivity broadcast after destroy would show the bar if a receiver were still
        // registered; it must stay GONE.
        home.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        AppTestSupport.idle();
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** Home runs the friend sync (action 5); a message in the background gives a notification. */
    @Test
    public void j8FriendSyncAndMessageNotification() {
        openHome();
        Intent service = null;
        // Drains every started service and keeps the last one, which must be the friend sync.
        for (Intent i = app().getNextStartedService(); i != null; i = app().getNextStartedService()) {
            service = i;
        }
        assertEquals(DataQueryService.class.getName(), service.getComponent().getClassName());
        assertEquals(5, service.getIntExtra("service_action", 0));
        // Robolectric does not run started services by itself, so the service is built and started
        // here with the captured intent.
        Robolectric.buildService(DataQueryService.class, service).create().startCommand(0, 1);
        AppTestSupport.waitFor(() -> !UserRepository.getInstance().getFriends().isEmpty());
        User friend = UserRepository.getInstance().getFriends().get(0);

        // Pausing and stopping puts home in the background, where an incoming message must give a
        // notification.
        controller.pause().stop();
        chatAs(friend.getId().toString(), () -> send(ME, "hi"));
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(home.getString(R.string.notification_title_message, friend.getName()), notification.tickerText.toString());
        // Clicking the notification must open the chat with that friend.
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), click.getComponent().getClassName());
        assertEquals(friend.getId().toString(), click.getStringExtra("userId"));
        // The chat account switching in chatAs must not change the app's logged-in user.
        assertEquals("张伟", UserSession.getInstance().getUser().getName());
    }
}
