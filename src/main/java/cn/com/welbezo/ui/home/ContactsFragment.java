/*
 * Shows the contacts tab: friends from UserRepository sorted by ContactPinyinComparator, preceded
 * by three fixed rows, with a sidebar bound to the list. Clicks, touches, the add button and the
 * blacklist job are handled by small helper classes that keep this fragment and call back into
 * adapter, loadContacts and refreshList. Deleting a friend posts unit/deletefriend and leaves the
 * local cleanup to DeleteFriendCallback. Blacklisting runs BlacklistTask on a new thread behind a
 * progress dialog.
 */
package cn.com.welbezo.ui.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.Contact;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.SocialRepository;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseFragment;
import cn.com.welbezo.ui.chat.widget.Sidebar;
import cn.com.welbezo.ui.home.adapter.ContactAdapter;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 中间联系人的Fragment
 */
public class ContactsFragment extends BaseFragment {
    private ImageButton addButton;
    private ListView listView;
    private Sidebar sidebar;
    /**
     * Package-private so the listener and task classes in this package can read rows and notify
     * it.
     */
    ContactAdapter adapter;
    // 好友列表
    private List<Contact> contacts;

    private void moveToBlacklist(String username) {
        // The dialog is handed to BlacklistTask, which dismisses it from the UI thread on success.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage(getString(R.string.move_to_blacklist));
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new BlacklistTask(this, username, pd)).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_contacts, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here, once the activity exists, because initViews relies on
        // getView() and getActivity().
        initViews();
    }

    private void initViews() {
        addButton = getView().findViewById(R.id.contacs_add);
        addButton.setOnClickListener(new AddContactClickListener(this));


        listView = getView().findViewById(R.id.contacts_list);
        sidebar = getView().findViewById(R.id.sidebar);
        sidebar.setListView(listView);
        // The list is filled before the adapter is built, and loadContacts later refills this same
        // list in place instead of assigning a new one.
        contacts = new ArrayList<Contact>();
        loadContacts();
        //设置adapter
        adapter = new ContactAdapter(getActivity(), R.layout.row_contact, contacts, sidebar);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ContactItemClickListener(this));
        listView.setOnTouchListener(new SoftInputTouchListener(this));
        registerForContextMenu(listView);
    }

    /**
     * Example: if the comparator orders friends B and A as A, B, then after_service, car_service
     * and new_friends are each inserted at index 0. The result is new_friends, car_service,
     * after_service, A, B.
     */
    final void loadContacts() {
        contacts.clear();
        List<User> friendList = UserRepository.getInstance().getFriends();
        for (User user : friendList) {
            // Friend rows use the user id as username; delete and blacklist later send that value
            // to the server and the chat SDK.
            Contact contact = new Contact(user.getId().toString());
            contact.setUser(user);
            contacts.add(contact);
        }
        // 排序
        Collections.sort(contacts, new ContactPinyinComparator(this));
        Contact afterService = new Contact();
        afterService.setUsername(getString(R.string.after_service));
        contacts.add(0, afterService);
        Contact carService = new Contact();
        carService.setUsername(getString(R.string.car_service));
        contacts.add(0, carService);
        Contact newFriends = new Contact();
        newFriends.setUsername(getString(R.string.new_friends));
        contacts.add(0, newFriends);
    }

    @Override
    public void refreshList() {
        try {
            // getActivity() is null while the fragment is detached; the catch logs that case
            // instead of throwing to the caller.
            getActivity().runOnUiThread(new ContactsRefreshTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteContact(final Contact contact) {
        android.support.v4.app.DialogFragment dialog = a.a.a.a.a.f.a(getActivity(), getFragmentManager())
                .a(R.string.deleting)
                .a(true).b(false)
                .d(2003).d();
        RequestParams params = new RequestParams();
        params.put("unit_id", contact.getUsername());
        // The row is removed locally only in DeleteFriendCallback, after the server replies.
        ApiClient.post("unit/deletefriend", params, new DeleteFriendCallback(this, dialog, contact));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_contact) {
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            Contact toBeDeleted = adapter.getContact(menuInfo.position);
            deleteContact(toBeDeleted);
            // The stored invite from this user is deleted at once, before the server has answered
            // the delete request.
            SocialRepository.getInstance().deleteInviteMessage(toBeDeleted.getUsername());
            return true;
        } else if (item.getItemId() == R.id.add_to_blacklist) {
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            Contact contact = adapter.getContact(menuInfo.position);
            moveToBlacklist(contact.getUsername());
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only friends get the menu: not the search bar or the fixed rows.
        if (adapter.getContact(((AdapterView.AdapterContextMenuInfo) menuInfo).position).isUser())
            getActivity().getMenuInflater().inflate(R.menu.context_contact_list, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }
}
