/*
 * Filters the chat list by name prefix for ConversationAdapter. performFiltering runs on the
 * Filter's worker thread. It matches the typed text against each conversation's group name, or for
 * a single chat its UserRepository user's name, at the start of the name or of any space-separated
 * word. publishResults then copies the matches into the adapter's shown list on the UI thread.
 */
package cn.com.welbezo.ui.home.adapter;

import android.widget.Filter;

import cn.com.welbezo.data.UserRepository;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;

class ConversationFilter extends Filter {

    final ConversationAdapter adapter;
    /**
     * The full list to search; the adapter passes its originalConversations.
     */
    List<EMConversation> conversations = null;

    /**
     * list is the adapter's full list; publishResults refills the shown list from it.
     */
    public ConversationFilter(ConversationAdapter adapter, List list) {
        super();
        this.adapter = adapter;
        conversations = list;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();

        if (conversations == null) {
            conversations = new ArrayList<EMConversation>();
        }

        // Null or empty text restores the adapter's full list.
        if (prefix == null || prefix.length() == 0) {
            results.values = adapter.originalConversations;
            results.count = adapter.originalConversations.size();
        } else {
            String prefixString = prefix.toString();

            final int count = conversations.size();
            final ArrayList<EMConversation> newValues = new ArrayList<EMConversation>();

            for (int i = 0; i < count; i++) {
                final EMConversation conversation = conversations.get(i);
                String username = conversation.getUserName();
                String itemName;
                EMGroup group = EMGroupManager.getInstance().getGroup(username);
                if (group != null) {
                    itemName = group.getGroupName();
                } else {
                    itemName = UserRepository.getInstance().getUser(Long.valueOf(username))
                            .getName();
                }

                // Matching is case-sensitive. Example: typing "Li" matches "Lin Wei" at the start
                // and "Ann Li" at its second word, but not "li hua".
                if (itemName.startsWith(prefixString)) {
                    newValues.add(conversation);
                } else {
                    final String[] words = itemName.split(" ");
                    final int wordCount = words.length;
                    for (int k = 0; k < wordCount; k++) {
                        if (words[k].startsWith(prefixString)) {
                            newValues.add(conversation);
                            // Stopping at the first matching word keeps a conversation from being
                            // added twice.
                            break;
                        }
                    }
                }
            }

            results.values = newValues;
            results.count = newValues.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The shown list is changed in place, so the adapter's items change with it. For an empty
        // query, the full list is copied back.
        adapter.conversations.clear();
        adapter.conversations.addAll((List<EMConversation>) results.values);
        // With no matches, the data set is invalidated instead of just being notified of a change.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
