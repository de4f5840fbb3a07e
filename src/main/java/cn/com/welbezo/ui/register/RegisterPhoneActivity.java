package cn.com.welbezo.ui.register;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import a.a.a.a.a.q;
import cn.com.welbezo.R;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.utils.TextDateUtils;

import com.loopj.android.http.RequestParams;

/**
 * Phone step shared by registration and password recovery. In recovery the title switches to
 * forget_password.
 */
public class RegisterPhoneActivity extends BaseActivity {

	private TextWatcher phoneWatcher = new RegisterPhoneTextWatcher(this);
	private TextView titleView;
	EditText phoneInput;
	Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_phone);
		initViews();
	}

	@Override
	protected void initViews() {
		titleView = findViewById(R.id.register_phone_title);
		if (SessionState.getInstance().isPasswordRecovery()) {
			titleView.setText(getText(R.string.forget_password));
		}
		phoneInput = findViewById(R.id.register_phone);
		nextButton = findViewById(R.id.register_phone_button);
		phoneInput.addTextChangedListener(phoneWatcher);
		phoneInput.setOnEditorActionListener(new RegisterPhoneEditorListener(this));
		phoneInput.setOnKeyListener(new RegisterPhoneKeyListener(this));
	}

	String phone;

	public void nextStep(View v) {
		phone = phoneInput.getText().toString().trim();
		if (TextDateUtils.isValidPhone(phone)) {
			final RequestParams params = new RequestParams();
			params.put("tel", phone);
			// The next screen is started from the response handler, once the code has been sent.
			ApiClient.post("account/verify", params, new SendCodeHandler(this));
			SessionState.getInstance().addActivity(RegisterPhoneActivity.this);
			// Later screens send the phone as tel or username.
			// RegisterVerifyActivity masks it with substring(7), so it needs at least 7
			// characters.
			SessionState.getInstance().setPhone(phone);
		} else {
			q.b(this, getSupportFragmentManager()).a(getString(R.string.phone_error_title))
					.a((CharSequence) getString(R.string.re_input)).d();
		}
	}
}
