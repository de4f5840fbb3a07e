/*
 * Gathers the phone number, or sets the recovery flag, in SessionState, then hands off to the
 * register package's screens. It registers itself with SessionState so a later screen can close
 * it.
 */
package cn.com.welbezo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.welbezo.R;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.ui.register.RegisterAgreementActivity;
import cn.com.welbezo.ui.register.RegisterPhoneActivity;
import cn.com.welbezo.ui.register.RegisteredLoginActivity;

/**
 * Entry for a signed-out user: log in with a phone number (password step of the registered
 * flow), register, or recover a password. The register flow finishes it once Home opens.
 */
public class LoginActivity extends BaseActivity {

    EditText phoneInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        // Registered after the views exist. Without this, the register flow could not finish this
        // screen when Home opens.
        SessionState.getInstance().addActivity(this);
    }

    @Override
    protected void initViews() {
        phoneInput = findViewById(R.id.login_phone);
    }

    public void login(View v) {
        // RegisteredLoginActivity sends this phone as the username.
        SessionState.getInstance().setPhone(phoneInput.getText().toString().trim());
        startActivity(new Intent(this, RegisteredLoginActivity.class));
    }

    public void register(View v) {
        // Leaves the recovery flag untouched.
        startActivity(new Intent(this, RegisterAgreementActivity.class));
    }

    public void forgetPassword(View v) {
        // True sends the phone and verify screens down the password-recovery path.
        SessionState.getInstance().setPasswordRecovery(true);
        // The flag stays in SessionState after this screen, so whichever screen reads it last
        // decides the path.
        startActivity(new Intent(this, RegisterPhoneActivity.class));
    }
}
