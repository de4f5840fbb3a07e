/*
 * Binds a screen to one Easemob conversation, found by the id taken from the intent. refresh marks
 * it read, asks Home to redraw its badge and rebuilds the whole list from the conversation's
 * messages. It runs on resume, after each send and for each new-message broadcast. onClick adds
 * the outgoing message locally before sending it. The result of the send is not handled here.
 */
package cn.com.welbezo.ui.chat;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.WelbeZoApplication;
import cn.com.welbezo.bean.Discussion;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.SocialRepository;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.home.HomeActivity;
import cn.com.welbezo.utils.SmileUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * One conversation: extra "userId" for a single chat, or chatType 2 with "groupId" for a group.
 * Shows its messages, sends text and keeps the conversation read while open.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMCallBack {
    /**
     * Created with the screen and registered for its whole life, from onCreate until onDestroy.
     */
    private final ChatMessageReceiver receiver = new ChatMessageReceiver(this);
    private int chatType;
    private String toChatUsername;
    private EMConversation conversation;
    private ListView messageList;
    private EditText inputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Any value but 2, including the default 1, is treated as a single chat.
        chatType = getIntent().getIntExtra("chatType", 1);
        // For a single chat this is a user id; nameOf later parses it as a number.
        toChatUsername = getIntent().getStringExtra(chatType == 2 ? "groupId" : "userId");
        // Every later read and write goes through this one conversation object.
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        initViews();
        // Ahead of HomeActivity's receiver (priority 3), so the badge counts this chat as read.
        IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // Priority orders the receivers of an ordered broadcast: higher values run first.
        filter.setPriority(5);
        // Registered in onCreate rather than onResume, so messages that arrive while the screen is
        // in the background still mark the chat read.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void initViews() {
        TextView title = findViewById(R.id.chat_title);
        if (chatType == 2) {
            EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
            Discussion discussion = SocialRepository.getInstance().getDiscussion(toChatUsername);
            // Prefers the locally stored discussion's name, then the group's name, then the raw
            // group id.
            title.setText(discussion != null ? discussion.getName(group)
                    : group != null ? group.getGroupName() : toChatUsername);
        } else {
            title.setText(nameOf(toChatUsername));
        }
        messageList = findViewById(R.id.chat_message_list);
        inputText = findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every return to the screen, so messages that arrived while it was hidden are
        // shown and counted as read.
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; without it the receiver would leak.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Redraws the messages and marks the conversation read, and Home redraws its unread badge.
     */
    final void refresh() {
        // Cleared before Home is asked to redraw, so the badge already leaves this chat out.
        conversation.resetUnreadMsgCount();
        // Null while Home is not running; then there is no badge to update.
        HomeActivity home = WelbeZoApplication.getInstance().getHomeActivity();
        if (home != null) {
            home.refreshBadgeAsync();
        }
        List<CharSequence> rows = new ArrayList<CharSequence>();
        for (EMMessage message : conversation.getAllMessages()) {
            String text = message.getType() == EMMessage.Type.TXT
                    ? ((TextMessageBody) message.getBody()).getMessage() : message.getType().name();
            // Each row reads sender name, then ": ", then the text, with emoticon codes replaced
            // by images.
            rows.add(SmileUtils.getSmiledText(this, nameOf(message.getFrom()) + ": " + text));
        }
        messageList.setAdapter(new ArrayAdapter<CharSequence>(this, R.layout.row_chat_message, rows));
        // Scrolls to the newest message. An empty list gives -1 here.
        messageList.setSelection(rows.size() - 1);
    }

    // Chat user names are user ids.
    private String nameOf(String id) {
        // Looks the sender up in the local user table and falls back to the raw id when no record
        // exists.
        User user = UserRepository.getInstance().getUser(Long.parseLong(id));
        return user != null ? user.getName() : id;
    }

    @Override
    public void onClick(View v) {
        String content = inputText.getText().toString();
        // Only an empty field is skipped; whitespace-only text is sent.
        if (content.length() == 0) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.addBody(new TextMessageBody(content));
        // Sets the receiving user or group id for the message.
        message.setReceipt(toChatUsername);
        // Added before sending, so the refresh below already shows the outgoing message.
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message, this);
        inputText.setText("");
        refresh();
    }

    // The send result shows in the chat list (failure marker); nothing to redraw here.
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
