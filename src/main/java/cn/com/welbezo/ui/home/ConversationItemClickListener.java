/*
 * Opens ChatActivity for a tapped conversation: as a group chat when its id matches a known group,
 * and as a single chat otherwise.
 */
package cn.com.welbezo.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.chat.ChatActivity;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

class ConversationItemClickListener implements AdapterView.OnItemClickListener {

    final ChatListFragment fragment;

    ConversationItemClickListener(ChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
        // 进入聊天页面
        EMConversation conversation = fragment.adapter.getItem(position);
        String userId = conversation.getUserName();
        // For single chats, the conversation name is a user id. Tapping a conversation whose id is
        // your own shows a toast and opens nothing.
        if (userId.equals(UserSession.getInstance().getUser().getId().toString())) {
            Toast.makeText(fragment.getActivity(), R.string.chat_with_self, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);

        // 判断单聊还是群聊
        fragment.groups = EMGroupManager.getInstance().getAllGroups();
        // The group list is re-read on each click, so groups joined after setup are found. The
        // fragment's copy is updated as well.
        EMGroup group = null;
        for (EMGroup g : fragment.groups) {
            if (g.getGroupId().equals(userId)) {
                group = g;
                break;
            }
        }
        if (group != null) {
            // chatType 2 marks a group chat for ChatActivity. A single chat passes only userId and
            // no chatType.
            intent.putExtra("chatType", 2);
            intent.putExtra("groupId", group.getGroupId());
        } else {
            // 单聊
            intent.putExtra("userId", userId);
        }
        fragment.startActivity(intent);
    }
}
