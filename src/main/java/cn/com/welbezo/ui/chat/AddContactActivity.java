/*
 * Reads a user id from the text field and opens UserDetailsActivity for it. Empty input does
 * nothing.
 */
package cn.com.welbezo.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.welbezo.R;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.contacts.UserDetailsActivity;

/**
 * Finds a user by id and opens the details page, which sends the friend request.
 */
public class AddContactActivity extends BaseActivity implements View.OnClickListener {
    private EditText idText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        initViews();
    }

    @Override
    protected void initViews() {
        idText = findViewById(R.id.add_contact_id);
        // This screen handles the search button's clicks itself.
        findViewById(R.id.add_contact_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String id = idText.getText().toString().trim();
        // The trimmed text must be a decimal id: "42" opens the details of user 42.
        if (id.length() > 0) {
            Intent intent = new Intent(this, UserDetailsActivity.class);
            intent.putExtra("id", Long.parseLong(id));
            startActivity(intent);
        }
    }
}
