/*
 * Shows the home screen's list of chat conversations, with a search box, a network-error bar and a
 * long-press delete menu. initViews runs once the activity exists. It builds a ConversationAdapter
 * from loadConversations and wires the helper listeners in this package, each of which reaches
 * back into this fragment's package-visible fields. loadConversations keeps only conversations
 * that have messages and whose group or user is already known locally, and asks HomeActivity to
 * load the rest so they can appear on a later refresh. refreshList rebuilds the adapter whenever
 * the fragment becomes visible or resumes, as tracked by the hidden flag.
 */
package cn.com.welbezo.ui.home;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.data.SocialRepository;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.ui.BaseFragment;
import cn.com.welbezo.ui.home.adapter.ConversationAdapter;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.NetUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class ChatListFragment extends BaseFragment {

    /**
     * Read by the item-click and search listeners at event time. refreshList replaces it with a
     * new instance, and those listeners then reach the new one through this field.
     */
    ConversationAdapter adapter;
    /**
     * Snapshot of the SDK's groups taken at setup. ConversationItemClickListener reloads it before
     * each use.
     */
    List<EMGroup> groups;

    private ListView chatListView;
    private ImageButton addButton;
    // 网络异常提示条
    private RelativeLayout netErrorItem;
    private TextView netErrorMessage;

    /**
     * Set by onHiddenChanged, and onResume skips the refresh while it is true. It starts false, so
     * the first resume refreshes.
     */
    private boolean hidden;
    EditText searchEditText;
    ImageButton searchClearButton;

    /**
     * Orders conversations so the one with the newest last message comes first, using
     * ConversationTimeComparator.
     */
    private void sortConversations(List<EMConversation> conversations) {
        Collections.sort(conversations, new ConversationTimeComparator(this));
    }

    /**
     * Uses getView(), so it can only run after onCreateView has inflated the layout;
     * onActivityCreated calls it.
     */
    private void initViews() {
        addButton = getView().findViewById(R.id.chat_add);
        addButton.setOnClickListener(new AddGroupClickListener(this));

        netErrorItem = getView().findViewById(R.id.chat_net_error_item);
        netErrorMessage = netErrorItem.findViewById(R.id.tv_connect_errormsg);
        netErrorItem.setVisibility(View.GONE);

        chatListView = getView().findViewById(R.id.chat_list);

        adapter = new ConversationAdapter(getActivity(), 1, loadConversations());
        groups = EMGroupManager.getInstance().getAllGroups();
        chatListView.setAdapter(adapter);
        chatListView.setOnItemClickListener(new ConversationItemClickListener(this));
        // A long-press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(chatListView);
        // Touching the list hides the soft keyboard. The listener returns false, so scrolling and
        // item clicks still work.
        chatListView.setOnTouchListener(new HideKeyboardOnTouchListener(this));

        searchEditText = getView().findViewById(R.id.query);
        searchClearButton = getView().findViewById(R.id.search_clear);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchClearButton.setOnClickListener(new ClearSearchClickListener(this));
    }

    /**
     * Returns a new sorted list, which the adapter takes as its item list; ConversationFilter
     * later clears and refills that same list.
     */
    private List<EMConversation> loadConversations() {
        // 获取所有会话
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance()
                .getAllConversations();

        // 过滤掉messages seize为0的conversation
        List<EMConversation> list = new ArrayList<EMConversation>();

        for (EMConversation conversation : conversations.values()) {
            // Conversations with no messages are dropped.
            if (conversation.getAllMessages().size() != 0) {
                if (conversation.isGroup()) {
                    // A group conversation is listed only once its discussion is in
                    // SocialRepository. Otherwise HomeActivity is asked to load the discussion,
                    // and the row stays out until a later refresh.
                    if (SocialRepository.getInstance().getDiscussion(
                            conversation.getUserName()) != null) {
                        list.add(conversation);
                    } else {
                        // getActivity() is null while the fragment is detached, and then the load
                        // request is skipped.
                        if (getActivity() != null)
                            ((HomeActivity) getActivity()).loadDiscussion(conversation
                                    .getUserName());
                    }
                } else {
                    // A single chat's name is parsed as a numeric user id. The row is listed only
                    // if UserRepository has that user; otherwise HomeActivity is asked to load it.
                    if (UserRepository.getInstance().getUser(
                            Long.parseLong(conversation.getUserName())) != null) {
                        list.add(conversation);
                    } else {
                        if (getActivity() != null)
                            ((HomeActivity) getActivity()).loadUnitInfo(conversation
                                    .getUserName());
                    }
                }
            }
        }
        // 排序
        sortConversations(list);
        return list;
    }

    /**
     * Does nothing while detached. A fresh adapter replaces the old one instead of being updated,
     * so the new list starts unfiltered even if the search box still holds text.
     */
    @Override
    public void refreshList() {
        if (getActivity() != null)
        {
            adapter = new ConversationAdapter(getActivity(), R.layout.row_chat_history,
                    loadConversations());
            chatListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public void updateNetworkState(boolean connected) {
        if (connected) {
            netErrorItem.setVisibility(View.GONE);
        } else {
            netErrorItem.setVisibility(View.VISIBLE);

            // While disconnected, the bar shows network_failed if the device has some network and
            // network_no if it has none.
            if (NetUtils.hasNetwork(getActivity())) {
                netErrorMessage.setText(R.string.network_failed);
            } else {
                netErrorMessage.setText(R.string.network_no);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        // Deletes the long-pressed conversation from the chat SDK, from SocialRepository's
        // contacts and from the adapter. The adapter's remove override also drops it from the
        // unfiltered list. Finally it refreshes HomeActivity's unread badge.
        if (item.getItemId() == R.id.delete_message) {
            // The menu info's position indexes the adapter's current items, which may be a
            // filtered subset.
            EMConversation tobeDeleteCons = adapter.getItem(((AdapterView.AdapterContextMenuInfo) item
                    .getMenuInfo()).position);
            EMChatManager.getInstance().deleteConversation(
                    tobeDeleteCons.getUserName(),
                    tobeDeleteCons.isGroup());
            SocialRepository.getInstance().deleteContact(tobeDeleteCons.getUserName());
            adapter.remove(tobeDeleteCons);
            adapter.notifyDataSetChanged();
            ((HomeActivity) getActivity()).updateUnreadBadge();
        } else {
            // Any other menu item goes to the default handling.
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the delete_message menu on each long-press on the list.
        getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_chat, container, false);
    }

    /**
     * Reloads the list when the fragment becomes visible again, since conversations may have
     * changed while it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            refreshList();
        }
    }

    /**
     * Refreshes on resume only while the fragment is shown, matching onHiddenChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refreshList();
        }
    }
}
