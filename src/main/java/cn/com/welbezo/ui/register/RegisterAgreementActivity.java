/*
 * Shows the registration agreement read from the txt/register_agreement.txt asset. Cancel only
 * closes the screen. Agree adds this activity to SessionState, marks the flow as registration
 * rather than password recovery, and opens RegisterPhoneActivity.
 */
package cn.com.welbezo.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.utils.AssetUtils;

public class RegisterAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_agreement);
		initViews();
	}

	@Override
	protected void initViews() {
		final TextView agreementText = findViewById(R.id.agreement_text);

		// 填充协议内容
		final String asset = AssetUtils.readAsset(this, "txt/register_agreement.txt");
		agreementText.setText(asset);
	}

	public void cancel(View view) {
		finish();
	}

	public void agree(View view) {
		SessionState.getInstance().addActivity(this);
		// RegisterPhoneActivity reads this flag to pick its title, and RegisterVerifyActivity
		// reads it to choose between account/check and account/getquestion.
		SessionState.getInstance().setPasswordRecovery(false);
		startActivity(new Intent(this, RegisterPhoneActivity.class));
	}
}
