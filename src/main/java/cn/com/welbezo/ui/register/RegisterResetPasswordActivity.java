/*
 * Sets a new password in the recovery flow. The user types it twice, and confirm posts the phone
 * and verify code kept in SessionState, the new password and, when present, the security answer to
 * account/resetpasswordandlogin. ResetPasswordTextWatcher watches both fields, and the Done and
 * Enter listeners on the confirm field lead to confirm. ResetPasswordHandler gets the progress
 * dialog along with the activity.
 */
package cn.com.welbezo.ui.register;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import a.a.a.a.a.d_2;
import a.a.a.a.a.f;
import a.a.a.a.a.q;
import cn.com.welbezo.R;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.utils.TextDateUtils;

import com.loopj.android.http.RequestParams;

public class RegisterResetPasswordActivity extends BaseActivity implements d_2 {

	/**
	 * One watcher instance is added to both inputs, so edits in either field reach it.
	 */
	private TextWatcher passwordWatcher = new ResetPasswordTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_reset_password);
		initViews();
	}

	@Override
	protected void initViews() {
		newPasswordInput = findViewById(R.id.register_reset_password);
		confirmInput = findViewById(R.id.register_reset_password_confirm);
		confirmButton = findViewById(R.id.register_reset_password_button);

		newPasswordInput.addTextChangedListener(passwordWatcher);
		confirmInput.addTextChangedListener(passwordWatcher);
		confirmInput.setOnEditorActionListener(new ResetPasswordEditorListener(this));
		confirmInput.setOnKeyListener(new ResetPasswordKeyListener(this));
	}

	EditText newPasswordInput;
	EditText confirmInput;
	Button confirmButton;
	String newPassword;
	String confirmPassword;

	public void confirm(View v) {
		// Done and Enter call this too: go on only when ResetPasswordTextWatcher has enabled it.
		if (!confirmButton.isEnabled()) {
			return;
		}
		newPassword = newPasswordInput.getText().toString().trim();
		confirmPassword = confirmInput.getText().toString().trim();
		// Both values are trimmed before comparing, so trailing spaces do not cause a mismatch;
		// when they differ, no request is built.
		if (!newPassword.equals(confirmPassword)) {
			q.b(this, getSupportFragmentManager()).a(R.string.password_inconsistent).b(R.string.re_input).d();
		} else {
			final DialogFragment progressDialog = f.a(this, getSupportFragmentManager())//
					.a(R.string.settings_password_editing)//
					.a(true).b(false).d(2000).d();

			// confirmPassword is sent, which at this point equals newPassword.
			final RequestParams params = new RequestParams();
			// 手机号
			params.put("tel", SessionState.getInstance().getPhone());
			// 验证码
			params.put("code", SessionState.getInstance().getVerifyCode());
			// 密码
			params.put("password", confirmPassword);
			// 回答
			final String answer = SessionState.getInstance().getSecurityAnswer();
			// The answer is sent only when SessionState holds one. Otherwise the field is omitted.
			if (!TextDateUtils.isEmpty(answer)) {
				params.put("answer", answer);
			}
			ApiClient.post("account/resetpasswordandlogin", params, new ResetPasswordHandler(this, progressDialog));
		}
	}

	/*
	 * (non-Javadoc)
	 * @see a.a.a.a.a.d_2#a(int)
	 */
	@Override
	public void a(int id) {
		// Id 2000 is the number passed when the progress dialog in confirm is built; here it calls
		// ApiClient.cancelRequests.
		switch (id) {
		case 2000:
			ApiClient.cancelRequests();
			break;
		}
	}
}
