/*
 * Shows the session user's phone number, or a fixed fallback text when it is empty. changeMobile
 * only shows a long toast with settings_mobile_process and changes nothing.
 */
package cn.com.welbezo.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.utils.TextDateUtils;

public class SettingsMobileActivity extends BaseActivity
{
    private TextView mobileNumberText;

    public void changeMobile(View v)
    {
        Toast.makeText(this, R.string.settings_mobile_process, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void initViews()
    {
        mobileNumberText = findViewById(R.id.settings_mobile_number);
        // The number is read once at start, so the screen does not update if the session user
        // changes while it is open.
        String number = UserSession.getInstance().getUser().getTel();

        if (!TextDateUtils.isEmpty(number))
            mobileNumberText.setText(number);
        else
            mobileNumberText.setText("尚未绑定手机号");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_mobile);
        initViews();
    }
}
