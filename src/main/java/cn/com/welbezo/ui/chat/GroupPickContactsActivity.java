/*
 * Shows the current friends as a multiple-choice list and, when done is tapped, collects the
 * checked ones. Checked rows map back to friends by position, because the adapter's names are
 * built from the same friends list in the same order. Depending on the "select_user" extra, the
 * checked ids are either handed back to the caller or used to create a private chat group whose
 * conversation then opens. The activity finishes after either path succeeds.
 */
package cn.com.welbezo.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.ui.BaseActivity;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks friends. With extra "select_user" their ids go back as the String[] extra "members";
 * otherwise a chat group of them is created and opened.
 */
public class GroupPickContactsActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    /**
     * Filled in initViews; onClick relies on row i of the list view being friends.get(i).
     */
    private List<User> friends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pick_contacts);
        initViews();
    }

    @Override
    protected void initViews() {
        // onClick reads this same list, so its order must stay the order of the names given to the
        // adapter below.
        friends = UserRepository.getInstance().getFriends();
        List<String> names = new ArrayList<String>();
        for (User user : friends) {
            names.add(user.getName());
        }
        listView = findViewById(R.id.pick_contacts_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, names));
        findViewById(R.id.pick_contacts_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        List<String> ids = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        // Walks by index so a checked position maps back to its friend; checking rows 0 and 2 of
        // three yields the ids and names of the first and third friends.
        for (int i = 0; i < friends.size(); i++) {
            if (listView.isItemChecked(i)) {
                ids.add(String.valueOf(friends.get(i).getId()));
                names.add(friends.get(i).getName());
            }
        }
        // With nothing checked the tap does nothing and the screen stays open.
        if (ids.isEmpty()) {
            return;
        }
        String[] members = ids.toArray(new String[ids.size()]);
        // In this mode nothing is created on the server; the ids go back to the caller and the
        // activity finishes below.
        if (getIntent().getBooleanExtra("select_user", false)) {
            setResult(RESULT_OK, new Intent().putExtra("members", members));
        } else {
            try {
                // The group name is the checked names joined with "、", so friends A and B give
                // "A、B"; the description is empty.
                EMGroup group = EMGroupManager.getInstance().createPrivateGroup(
                        TextUtils.join("、", names), "", members);
                Intent intent = new Intent(this, ChatActivity.class);
                // chatType 2 and the new group's id together tell ChatActivity which conversation
                // to open.
                intent.putExtra("chatType", 2);
                intent.putExtra("groupId", group.getGroupId());
                startActivity(intent);
            } catch (EaseMobException e) {
                Toast.makeText(this, R.string.create_group_failed, Toast.LENGTH_SHORT).show();
                // Returning here skips finish, so the picker stays open with its checks for
                // another try.
                return;
            }
        }
        finish();
    }
}
