/*
 * Exercises the chat list, the chat screen, group creation and friend invitations end to end, with
 * the Easemob chat classes and the stub server behind them. setUp logs 10001 in with three
 * friends. Each test stages incoming traffic with send or chatAs, opens HomeActivity on a tab,
 * then reads rows straight from adapters and checks repository and chat-manager state. tearDown
 * stops any private server and clears shared singletons, so the tests can run in any order.
 */
package cn.com.welbezo.ui.chat;

import static cn.com.welbezo.ui.chat.ChatTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import cn.com.welbezo.AppTestSupport;
import cn.com.welbezo.R;
import cn.com.welbezo.bean.InviteMessage;
import cn.com.welbezo.bean.InviteMessage.InviteMessageStatus;
import cn.com.welbezo.data.SocialRepository;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.ui.contacts.UserDetailsActivity;
import cn.com.welbezo.ui.home.HomeActivity;
import cn.com.welbezo.ui.home.adapter.ConversationAdapter;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;

/** J9-J11 and J13: chat list, chat screen, group chats, invitations; chat stand-in and stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Before
    public void setUp() {
        loginWithFriends();
    }

    @After
    public void tearDown() {
        cleanup();
    }

    /**
     * Reads the user name of each EMConversation the adapter holds, in adapter order, so it
     * reflects the filtered and sorted data rather than the laid-out child views. For a group
     * conversation this name is the group id, which the group test relies on.
     */
    static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((EMConversation) list.getAdapter().getItem(i)).getUserName());
        }
        return names;
    }

    /**
     * Filtering finishes asynchronously, and the expected count is the only signal that it has
     * applied. The rows are read only after the adapter reaches that count.
     */
    static List<String> search(ListView list, EditText query, String text, int expected) {
        query.setText(text);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == expected);
        return rows(list);
    }

    @Test
    public void j9ChatListNewestFirstSearchDeleteAndNetworkBar() throws Exception {
        // chatAs sleeps between sends, so the three messages get increasing times. Newest-first
        // order is therefore 陈静, 王芳, 李娜.
        send(LINA, ME, "早");
        send(WANGFANG, ME, "你好");
        send(CHENJING, ME, "您好"); // no local record of 10005: loaded through unit/info
        HomeActivity home = openHome(R.id.home_chat_layout);
        ListView list = home.findViewById(R.id.chat_list);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(List.of(CHENJING, WANGFANG, LINA), rows(list));
        assertEquals("陈静", UserRepository.getInstance().getUser(10005).getName());

        // Deleting characters widens the result again (the filter searches the full list).
        EditText query = home.findViewById(R.id.query);
        assertEquals(List.of(), search(list, query, "王芳x", 0));
        assertEquals(List.of(WANGFANG), search(list, query, "王", 1));
        // The clear button must restore all three rows, which is the baseline that the deletion
        // below counts against.
        home.findViewById(R.id.search_clear).performClick();
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);

        // Position 2 is 李娜's conversation, the oldest. Deleting it must remove the conversation
        // from the chat manager as well as from the adapter.
        contextMenu(list, 2, home.getString(R.string.delete_message));
        assertEquals(List.of(CHENJING, WANGFANG), rows(list));
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey(LINA));
        assertEquals(List.of(), search(list, query, "李", 0)); // the deleted one stays out of searches

        View bar = home.findViewById(R.id.chat_net_error_item);
        // The extra set to true must show the error bar. The second broadcast carries no extra and
        // must hide the bar again.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        // Broadcast delivery is posted to the main looper, so it must be idled before the
        // visibility is read.
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.idle();
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** A received location whose sender has no local user names the sender by id. */
    @Test
    public void j9LocationFromUnknownSenderShowsItsId() throws Exception {
        // The location is sent as 陈静, so 10001 gets a conversation keyed by her id. The adapter is
        // then built by hand, so the row text comes from a single getView call without opening
        // Home.
        chatAs(CHENJING, () -> {
            EMMessage location = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
            location.setReceipt(ME);
            EMChatManager.getInstance().sendMessage(location);
        });
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        List<EMConversation> rows = new ArrayList<>(List.of(EMChatManager.getInstance().getConversation(CHENJING)));
        // The list holds one conversation, so position 0 is hers. A null convertView forces a
        // freshly inflated row.
        View row = new ConversationAdapter(list.getContext(), R.layout.row_chat_history, rows).getView(0, null, list);
        assertEquals("10005 分享了位置", ((TextView) row.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void j10ChatScreenShowsSendsReceivesAndClearsUnread() throws Exception {
        send(LINA, ME, "在吗");
        HomeActivity home = openHome(R.id.home_chat_layout);
        ListView list = home.findViewById(R.id.chat_list);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        // The unread count is 1 before the row is tapped and must drop to 0 once the chat screen
        // opens the conversation.
        assertEquals(1, EMChatManager.getInstance().getUnreadMsgsCount());
        clickRow(list, 0);
        ChatActivity chat = next(ChatActivity.class);
        assertEquals("李娜", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
        assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());

        ((EditText) chat.findViewById(R.id.chat_input)).setText("好的");
        chat.findViewById(R.id.chat_send).performClick();
        // A reply that arrives while the screen is open must be appended to the list and must not
        // raise the unread count.
        send(LINA, ME, "再见");
        ListView messages = chat.findViewById(R.id.chat_message_list);
        // Items follow send order: received, own, received. Each item's toString reads "sender
        // name: text", using the names from the user records.
        assertEquals(3, messages.getAdapter().getCount());
        assertEquals("李娜: 在吗", messages.getAdapter().getItem(0).toString());
        assertEquals("张伟: 好的", messages.getAdapter().getItem(1).toString());
        assertEquals("李娜: 再见", messages.getAdapter().getItem(2).toString());
        assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
        // Index 1 is the message typed on the screen. Status SUCCESS shows the send went through
        // the chat manager.
        EMMessage sent = EMChatManager.getInstance().getConversation(LINA).getAllMessages().get(1);
        assertEquals(EMMessage.Status.SUCCESS, sent.status);
    }

    @Test
    public void j11StartGroupChatFromChatTab() throws Exception {
        HomeActivity home = openHome(R.id.home_chat_layout);
        home.findViewById(R.id.chat_add).performClick();
        GroupPickContactsActivity pick = next(GroupPickContactsActivity.class);
        ListView friends = pick.findViewById(R.id.pick_contacts_list);
        // Checked positions follow the pinyin order named in the comment, so positions 0 and 2
        // pick two friends and skip 刘强.
        friends.setItemChecked(0, true); // 李娜 (friends by pinyin: lina, liuqiang, wangfang)
        friends.setItemChecked(2, true); // 王芳
        pick.findViewById(R.id.pick_contacts_done).performClick();
        ChatActivity chat = next(ChatActivity.class);
        assertEquals(2, chat.getIntent().getIntExtra("chatType", 0));
        String groupId = chat.getIntent().getStringExtra("groupId");
        // The group's members are the creator 10001 first, then the picked friends in list order.
        // The title joins their names with 、.
        assertEquals(List.of(ME, LINA, WANGFANG), EMGroupManager.getInstance().getGroup(groupId).getMembers());
        assertEquals("李娜、王芳", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());

        ((EditText) chat.findViewById(R.id.chat_input)).setText("大家好");
        chat.findViewById(R.id.chat_send).performClick();
        // The conversation is read as 王芳, which shows the message reached another member's copy of
        // the group, not only the sender's.
        chatAs(WANGFANG, () -> assertEquals(1, EMChatManager.getInstance().getConversation(groupId).getMsgCount()));

        // The chat tab lists the new group, named by discussion/info, with its composed avatar.
        ListView list = home.findViewById(R.id.chat_list);
        // refreshAllTabs reloads the list. The name and avatar arrive asynchronously and rows
        // exist only after a frame is drawn, so each poll draws a frame and looks the row up again
        // by group id.
        home.refreshAllTabs();
        AppTestSupport.waitFor(() -> {
            frame();
            // indexOf gives -1 when the group is not listed yet, and getChildAt returns null for
            // an index out of range or a row not laid out. The null check covers both cases.
            View row = list.getChildAt(rows(list).indexOf(groupId));
            return row != null && "李娜、王芳".equals(((TextView) row.findViewById(R.id.name)).getText().toString())
                    && ((ImageView) row.findViewById(R.id.avatar)).getDrawable() != null;
        });
    }

    @Test
    public void j11PickMembersReturnsTheirIds() {
        // With select_user set, the picker must return the chosen ids as its result instead of
        // opening a chat.
        Intent intent = new Intent().putExtra("select_user", true);
        GroupPickContactsActivity pick = Robolectric.buildActivity(GroupPickContactsActivity.class,
                intent.setClassName("cn.com.welbezo", GroupPickContactsActivity.class.getName())).setup().get();
        ListView friends = pick.findViewById(R.id.pick_contacts_list);
        // Positions 1 and 2 are 10004 and 王芳 in pinyin order. The returned array keeps that order.
        friends.setItemChecked(1, true);
        friends.setItemChecked(2, true);
        pick.findViewById(R.id.pick_contacts_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertArrayEquals(new String[]{"10004", WANGFANG}, shadowOf(pick).getResultIntent().getStringArrayExtra("members"));
        assertTrue(pick.isFinishing());
    }

    /**
     * Returns the status of the first invitation from this sender, or null when there is none. A
     * missing invitation therefore fails the assertEquals instead of throwing.
     */
    static InviteMessageStatus status(String from) {
        for (InviteMessage m : SocialRepository.getInstance().getAllInviteMessages()) {
            if (m.getFrom().equals(from)) return m.getStatus();
        }
        return null;
    }

    /** An invitation is accepted in NewFriendsMsgActivity; another user accepts ours (ContactEventListener). */
    @Test
    public void j13InvitationsAcceptedBothWays() throws Exception {
        ownServer(); // the accepted invitations make friends on the server too
        // Both events are queued before Home exists. 陈静's invitation carries a reason, and 赵磊
        // invites and then accepts. His acceptance must leave BEAGREED even though his invitation
        // arrived first.
        chatAs(CHENJING, () -> EMContactManager.getInstance().addContact(ME, "我是陈静"));
        chatAs(ZHAOLEI, () -> EMContactManager.getInstance().addContact(ME, null)); // his own invitation first
        chatAs(ZHAOLEI, () -> EMChatManager.getInstance().acceptInvitation(ME)); // does not hide the agreement
        HomeActivity home = openHome(R.id.home_contacts_layout); // the contact listener gets both now
        // The friend count goes from the 3 of setUp to 4 once 赵磊 is added.
        AppTestSupport.waitFor(() -> UserRepository.getInstance().getFriends().size() == 4); // 赵磊 via unit/info
        assertEquals(InviteMessageStatus.BEINVITEED, status(CHENJING));
        assertEquals(InviteMessageStatus.BEAGREED, status(ZHAOLEI));

        ListView contacts = home.findViewById(R.id.contacts_list);
        // Row 1 is the new-friends row. Its unread badge is read from a freshly inflated view.
        assertEquals("3", ((TextView) contacts.getAdapter().getView(1, null, contacts)
                .findViewById(R.id.unread_msg_number)).getText().toString());
        clickRow(contacts, 1);
        NewFriendsMsgActivity invitations = next(NewFriendsMsgActivity.class);
        ListView rows = invitations.findViewById(R.id.new_friends_list);
        // The invitation rows have no fixed order, so 陈静's row is found by the reason text she
        // sent.
        int i = rows.getAdapter().getItem(0).toString().contains("我是陈静") ? 0 : 1;
        clickRow(rows, i);
        // The positive button accepts. The friend count must then reach 5, and her row must read
        // 已同意.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> UserRepository.getInstance().getFriends().size() == 5);
        assertEquals(InviteMessageStatus.AGREED, status(CHENJING));
        assertTrue(rows.getAdapter().getItem(i).toString().contains("已同意"));
        assertTrue(EMContactManager.getInstance().getContactUserNames().contains(CHENJING));

        // The server knows: her details page saves unit/info's copy, and she stays a friend.
        home.refreshAllTabs();
        AppTestSupport.idle();
        // After the reload, 陈静 sorts first among the friends. She sits at position 4, after the
        // search row and the three fixed rows.
        clickRow(contacts, 4); // 陈静, first by pinyin
        UserDetailsActivity details = next(UserDetailsActivity.class);
        // The remove button appears only after the details page has loaded her from the server, so
        // the check waits for it.
        AppTestSupport.waitFor(() -> details.findViewById(R.id.details_remove_friend).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.details_add_friend).getVisibility());
        assertEquals(5, UserRepository.getInstance().getFriends().size());
    }

    @Test
    public void j13RefusedInvitationStaysOut() throws Exception {
        chatAs(CHENJING, () -> EMContactManager.getInstance().addContact(ME, null));
        // Opening Home lets the contact listener record the invitation. The invitations screen is
        // then built directly, and its only row is at position 0.
        openHome(R.id.home_chat_layout);
        NewFriendsMsgActivity invitations = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get();
        clickRow(invitations.findViewById(R.id.new_friends_list), 0);
        // The negative button refuses. The friend count must stay at the 3 from setUp.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();
        assertEquals(InviteMessageStatus.REFUSED, status(CHENJING));
        assertEquals(3, UserRepository.getInstance().getFriends().size());
    }
}
