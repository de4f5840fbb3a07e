/*
 * Lists stored invite messages. Each row combines the sender's local name, or the raw sender id
 * when no user is stored, with a state label and an optional group name and reason. Only a friend
 * invitation still awaiting an answer opens a dialog. The dialog's buttons call onClick, which
 * answers through the chat SDK, saves the new status and rebuilds the list. The tapped message
 * reaches onClick through the selected field, so the dialog always follows a tap.
 */
package cn.com.welbezo.ui.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.InviteMessage;
import cn.com.welbezo.bean.InviteMessage.InviteMessageStatus;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.SocialRepository;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored invitations with their state. Tapping a pending friend invitation accepts or refuses it.
 */
public class NewFriendsMsgActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        DialogInterface.OnClickListener {
    private ListView listView;
    private List<InviteMessage> messages;
    /**
     * Set by onItemClick and read by the dialog callback. It is the same object held in messages,
     * so setStatus changes that entry before it is written back.
     */
    private InviteMessage selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends_msg);
        initViews();
    }

    @Override
    protected void initViews() {
        listView = findViewById(R.id.new_friends_list);
        listView.setOnItemClickListener(this);
        refresh();
    }

    private void refresh() {
        // Reloaded on every call so the rows show the statuses onClick has just saved.
        messages = SocialRepository.getInstance().getAllInviteMessages();
        // The label is picked by the status enum's ordinal, so the array must follow
        // InviteMessageStatus declaration order; the second constant uses the second string.
        String[] states = getResources().getStringArray(R.array.invite_states);
        List<String> rows = new ArrayList<String>();
        for (InviteMessage message : messages) {
            // The sender is parsed as a long user id to look up a locally stored name.
            User user = UserRepository.getInstance().getUser(Long.parseLong(message.getFrom()));
            rows.add((user != null ? user.getName() : message.getFrom()) + " "
                    + states[message.getStatus().ordinal()]
                    + (message.getGroupName() != null ? " " + message.getGroupName() : "")
                    + (message.getReason() != null ? "\n" + message.getReason() : ""));
        }
        // rows and messages share indexes, so the position given to onItemClick maps straight to
        // messages.get(position).
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.row_chat_message, rows));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selected = messages.get(position);
        // A non-null group id marks a group invitation, which gets no dialog here. Messages
        // already agreed or refused are ignored too.
        if (selected.getStatus() == InviteMessageStatus.BEINVITEED && selected.getGroupId() == null) {
            // The dialog text is the row's own string, read back from the adapter.
            new AlertDialog.Builder(this).setMessage((String) parent.getItemAtPosition(position))
                    .setPositiveButton(R.string.invite_agree, this)
                    .setNegativeButton(R.string.invite_refuse, this).show();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // If acceptInvitation throws, the status is neither changed nor saved and only the
                // toast appears.
                EMChatManager.getInstance().acceptInvitation(selected.getFrom());
                selected.setStatus(InviteMessageStatus.AGREED);
                // The new friend is fetched and saved with is_friend 1.
                RequestParams params = new RequestParams();
                params.put("unit_id", selected.getFrom());
                ApiClient.get("unit/info", params, new NewFriendInfoHandler());
            } else {
                EMChatManager.getInstance().refuseInvitation(selected.getFrom());
                selected.setStatus(InviteMessageStatus.REFUSED);
            }
            // Saves the new status, so after refresh the row no longer opens a dialog.
            SocialRepository.getInstance().updateInviteMessage(selected);
            refresh();
        } catch (EaseMobException e) {
            Toast.makeText(this, R.string.invite_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
