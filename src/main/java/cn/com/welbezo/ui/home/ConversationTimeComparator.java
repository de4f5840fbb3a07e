/*
 * Orders conversations by their last message's time, newest first. compare returns 1 when the
 * second conversation's message is later, which sorts that conversation ahead.
 */
package cn.com.welbezo.ui.home;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator {

    final ChatListFragment fragment;

    ConversationTimeComparator(ChatListFragment fragment) {
        this.fragment = fragment;
    }

    public int compareByLastMessageTime(EMConversation object1, EMConversation object2) {
        EMMessage lastMessage2 = object2.getLastMessage();
        EMMessage lastMessage1 = object1.getLastMessage();
        // Example: times of 100 for object1 and 200 for object2 give 1, so object2 is placed
        // first; equal times give 0. Both conversations need a last message.
        if (lastMessage2.getMsgTime() == lastMessage1.getMsgTime()) {
            return 0;
        }
        return lastMessage2.getMsgTime() > lastMessage1.getMsgTime() ? 1
                : -1;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByLastMessageTime((EMConversation) lhs, (EMConversation) rhs);
    }
}
