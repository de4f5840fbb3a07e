/*
 * Logs in with the phone kept in SessionState and a typed password. PasswordWatcher enables the
 * login button from 6 trimmed characters, and the Done and Enter listeners call login directly.
 * login posts to account/mobilelogin with a progress dialog that LoginCallback holds.
 * forgetPassword either restarts at the phone step in recovery mode or fetches the security
 * question with the stored tel and code.
 */
package cn.com.welbezo.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import a.a.a.a.a.d_2;
import a.a.a.a.a.f;
import cn.com.welbezo.R;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.ui.BaseActivity;

import com.loopj.android.http.RequestParams;

public class RegisteredLoginActivity extends BaseActivity implements d_2 {

	private TextWatcher passwordWatcher = new PasswordWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered_login);
		initViews();
	}

	@Override
	protected void initViews() {
		passwordInput = findViewById(R.id.registered_login_password);
		loginButton = findViewById(R.id.registered_login_button);
		passwordInput.addTextChangedListener(passwordWatcher);
		passwordInput.setOnEditorActionListener(new PasswordEditorActionListener(this));
		passwordInput.setOnKeyListener(new PasswordKeyListener(this));
	}

	EditText passwordInput;
	Button loginButton;
	String password;

	public void login(View v) {
		// Trimmed the same way as in PasswordWatcher, so the password sent is the one whose length
		// was checked.
		password = passwordInput.getText().toString().trim();

		final RequestParams params = new RequestParams();
		// The username is the phone number kept in SessionState.
		params.put("username", SessionState.getInstance().getPhone());
		params.put("password", password);

		final DialogFragment progressDialog = f.a(this, getSupportFragmentManager())
				.a(R.string.login_progress).a(true).b(false).d(2000).d();
		ApiClient.post("account/mobilelogin", params, new LoginCallback(this, progressDialog));
	}

	/**
	 * Fetches the security question with the tel and code already in SessionState, without a new
	 * verify step. With no verified code (direct login from LoginActivity) it takes the recovery
	 * path, as LoginActivity does.
	 */
	public void forgetPassword(View v) {
		// setPasswordRecovery(true) has to happen before the phone screen starts, because
		// RegisterPhoneActivity reads the flag in initViews to switch its title.
		if (SessionState.getInstance().getVerifyCode() == null) {
			SessionState.getInstance().setPasswordRecovery(true);
			startActivity(new Intent(this, RegisterPhoneActivity.class));
			return;
		}

		final DialogFragment progressDialog = f.a(this, getSupportFragmentManager())
				.a(R.string.register_password_loading).a(true).b(false).d(2000).d();
		final RequestParams params = new RequestParams();
		params.put("tel", SessionState.getInstance().getPhone());
		params.put("code", SessionState.getInstance().getVerifyCode());
		// RegisteredLoginHandler gets the activity and this dialog for the reply.
		ApiClient.post("account/getquestion", params, new RegisteredLoginHandler(this, progressDialog));
	}

	/*
	 * (non-Javadoc)
	 * @see a.a.a.a.a.d_2#a(int)
	 */
	@Override
	public void a(int id) {
		// Id 2000 is the number passed when both progress dialogs of this class are built; here it
		// calls ApiClient.cancelRequests.
		switch (id) {
		case 2000:
			ApiClient.cancelRequests();
			break;
		}
	}
}
