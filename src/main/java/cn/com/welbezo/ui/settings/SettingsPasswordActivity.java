/*
 * Screen for changing the account password. One PasswordTextWatcher gates the submit button on all
 * three fields, and Done or Enter on the last field routes to confirm. confirm posts the old and
 * new passwords to account/updatepassword, and PasswordUpdateCallback handles the reply. Its a
 * method finishes on tag 2005, and b calls ApiClient.cancelRequests on tag 2000.
 */
package cn.com.welbezo.ui.settings;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import a.a.a.a.a.e;
import a.a.a.a.a.f;
import a.a.a.a.a.q;

import cn.com.welbezo.R;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;

import com.loopj.android.http.RequestParams;

public class SettingsPasswordActivity extends BaseActivity implements e {

    EditText oldPasswordInput;
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    Button submitButton;

    /**
     * Written both by PasswordTextWatcher and by confirm, which re-reads the fields before using
     * them.
     */
    String oldPassword;
    String newPassword;
    String confirmPassword;

    /**
     * One watcher instance is attached to all three inputs, so a change in any field re-evaluates
     * the submit button.
     */
    private TextWatcher textWatcher = new PasswordTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_password);
        initViews();
    }

    @Override
    protected void initViews() {
        oldPasswordInput = findViewById(R.id.settings_old_password);
        newPasswordInput = findViewById(R.id.settings_new_password);
        confirmPasswordInput = findViewById(R.id.settings_new_password_confirm);
        submitButton = findViewById(R.id.settings_password_button);

        oldPasswordInput.addTextChangedListener(textWatcher);
        newPasswordInput.addTextChangedListener(textWatcher);
        confirmPasswordInput.addTextChangedListener(textWatcher);
        confirmPasswordInput.setOnEditorActionListener(new PasswordEditorActionListener(this));
        confirmPasswordInput.setOnKeyListener(new PasswordKeyListener(this));
    }

    public void confirm(View v) {
        // Done and Enter call this too: go on only when PasswordTextWatcher has enabled the button.
        if (!submitButton.isEnabled()) {
            return;
        }
        oldPassword = oldPasswordInput.getText().toString().trim();
        newPassword = newPasswordInput.getText().toString().trim();
        confirmPassword = confirmPasswordInput.getText().toString().trim();
        // Example: new "abcdef" and confirm "abcdeg" are both six characters, so the button is
        // enabled. They still differ, so this branch runs the q.b chain with the
        // password_inconsistent and re_input strings and sends nothing.
        if (!newPassword.equals(confirmPassword)) {
            q.b(this, getSupportFragmentManager())
                    .a(R.string.password_inconsistent)
                    .b(R.string.re_input)
                    .d();
        } else {
            RequestParams params = new RequestParams();

            params.put("old_password", oldPassword);
            params.put("new_password", newPassword);

            // The chain is tagged 2000, the tag on which b calls ApiClient.cancelRequests.
            DialogFragment dialog = f.a(this, getSupportFragmentManager())
                    .a(R.string.settings_password_editing)
                    .a(true)
                    .b(false)
                    .d(2000)
                    .d();

            // The dialog goes to PasswordUpdateCallback, which dismisses it on both success and
            // failure.
            ApiClient.post("account/updatepassword", params,
                    new PasswordUpdateCallback(this, dialog));

        }
    }

    /**
     * 2005 is the tag PasswordUpdateCallback sets after a successful change; any other tag is
     * ignored here.
     */
    @Override
    public void a(int tag) {
        switch (tag){
            case 2005:
                finish();
                break;
        }
    }

    @Override
    public void b(int tag) {
        switch (tag) {
            case 2000:
                ApiClient.cancelRequests();
                break;
        }
    }

    @Override
    public void c(int tag) {

    }
}
