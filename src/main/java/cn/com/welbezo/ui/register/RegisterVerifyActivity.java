/*
 * Checks the code that account/verify sent to the phone kept in SessionState. The screen shows the
 * phone masked and runs a 60-second countdown from setup until it is destroyed. nextStep posts tel
 * and code to account/getquestion in recovery mode, or to account/check in registration, each with
 * a progress dialog passed to its handler. resend asks account/verify again.
 */
package cn.com.welbezo.ui.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import a.a.a.a.a.d_2;
import a.a.a.a.a.f;
import cn.com.welbezo.R;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.ui.BaseActivity;

import com.loopj.android.http.RequestParams;

public class RegisterVerifyActivity extends BaseActivity implements d_2 {

	/**
	 * 60 000 ms total with a tick every 1000 ms, so 60 ticks. It is started once, in initViews, and
	 * cancelled in onDestroy.
	 */
	private CountDownTimer countDownTimer = new VerifyCodeCountDownTimer(this, 60 * 1000, 1000);
	private TextWatcher codeWatcher = new VerifyCodeTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_verify);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops ticks from reaching the views of an activity that is already
		// destroyed.
		countDownTimer.cancel();
	}

	@Override
	protected void initViews() {
		final TextView phoneText = findViewById(R.id.register_verify_phone);
		// Keeps the first three characters and everything from index 7 on around a fixed mask, so
		// 13812345678 shows as "138 **** 5678" after the phone_china_code text.
		phoneText.setText(getString(R.string.phone_china_code) + " "
				+ SessionState.getInstance().getPhone().substring(0, 3)
				+ " **** "
				+ SessionState.getInstance().getPhone().substring(7));

		codeInput = findViewById(R.id.register_verify_code);
		codeInput.addTextChangedListener(codeWatcher);
		verifyButton = findViewById(R.id.register_verify_button);
		resendButton = findViewById(R.id.register_resend_button);

		countDownTimer.start();

		codeInput.setOnEditorActionListener(new VerifyCodeEditorListener(this));
		codeInput.setOnKeyListener(new VerifyCodeKeyListener(this));
	}

	EditText codeInput;
	Button verifyButton;
	Button resendButton;
	String code;

	public void nextStep(View v) {
		// The code is read without trimming, unlike the passwords on the other screens.
		code = codeInput.getText().toString();
		final DialogFragment progressDialog = f.a(this, getSupportFragmentManager())//
				.a(true).b(false)//
				.a(R.string.verify_code_verifying).d(2000).d();
		final RequestParams params = new RequestParams();
		params.put("tel", SessionState.getInstance().getPhone());
		params.put("code", code);
		// In password recovery, fetch the security question. Otherwise, check the
		// code for registration.
		if (SessionState.getInstance().isPasswordRecovery()) {
			ApiClient.post("account/getquestion", params, new VerifyCodeHandler(this, progressDialog));
		} else {
			ApiClient.post("account/check", params, new VerifyResultHandler(this, progressDialog));
		}
	}

	/**
	 * Posts only tel; RegisterVerifyEmptyHandler takes the reply, and nothing here restarts the
	 * countdown.
	 */
	public void resend(View v) {
		final RequestParams params = new RequestParams();
		params.put("tel", SessionState.getInstance().getPhone());
		ApiClient.post("account/verify", params, new RegisterVerifyEmptyHandler(this));
	}

	/*
	 * (non-Javadoc)
	 * @see a.a.a.a.a.d_2#a(int)
	 */
	@Override
	public void a(int id) {
		// Id 2000 is the number passed when the progress dialog in nextStep is built; here it
		// calls ApiClient.cancelRequests.
		switch (id) {
		case 2000:
			ApiClient.cancelRequests();
			break;
		}
	}
}
