/*
 * Collects the name and password for registration. One RegisterInfoTextWatcher watches all three
 * fields. nextStep compares the trimmed password with the trimmed confirmation. When they match,
 * it stores the name and password in SessionState and opens RegisterFollowActivity.
 */
package cn.com.welbezo.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import a.a.a.a.a.q;
import cn.com.welbezo.R;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.ui.BaseActivity;

public class RegisterInfoActivity extends BaseActivity {

	/**
	 * A single instance is added to all three inputs in initViews, so the same object reacts to
	 * edits in any of them.
	 */
	private TextWatcher textWatcher = new RegisterInfoTextWatcher(this);
	EditText nameInput;
	EditText passwordInput;
	EditText confirmInput;
	Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_info);
		initViews();
	}

	@Override
	protected void initViews() {
		nameInput = findViewById(R.id.register_name);
		passwordInput = findViewById(R.id.register_password);
		confirmInput = findViewById(R.id.register_password_confirm);
		nextButton = findViewById(R.id.register_info_button);
		nameInput.addTextChangedListener(textWatcher);
		passwordInput.addTextChangedListener(textWatcher);
		confirmInput.addTextChangedListener(textWatcher);
		// Both listeners go on the confirm field only, the last field on the screen.
		confirmInput.setOnEditorActionListener(new RegisterInfoEditorListener(this));
		confirmInput.setOnKeyListener(new RegisterInfoKeyListener(this));
	}

	String name;
	String password;
	String passwordConfirm;

	public void nextStep(View v) {
		// Done and Enter call this too: go on only when RegisterInfoTextWatcher has enabled Next.
		if (!nextButton.isEnabled()) {
			return;
		}
		name = nameInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		passwordConfirm = confirmInput.getText().toString().trim();
		// The comparison runs after trimming, so "abc123 " and "abc123" match. A mismatch uses the
		// password_inconsistent and re_input strings and stays on this screen, storing nothing.
		if (!password.equals(passwordConfirm)) {
			q.b(this, getSupportFragmentManager()).a(R.string.password_inconsistent).b(R.string.re_input).d();
		} else {
			SessionState.getInstance().addActivity(this);
			// RegisterFollowActivity reads the name and password back from SessionState
			// for registerbytel.
			SessionState.getInstance().setName(name);
			SessionState.getInstance().setPassword(password);
			startActivity(new Intent(RegisterInfoActivity.this, RegisterFollowActivity.class));
		}
	}
}
