/*
 * Lists the account settings read from the session user: welbezo number, phone number and whether
 * a security question is set. Each row opens its own screen. refreshInfo runs at start and after
 * every OK result, and only a 1007 result from the number screen is passed up with RESULT_OK.
 */
package cn.com.welbezo.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.utils.TextDateUtils;

public class SettingsActivity extends BaseActivity
{
    private TextView nameText;
    private TextView mobileText;
    private TextView questionText;

    @Override
    protected void initViews()
    {
        nameText = findViewById(R.id.settings_name);
        mobileText = findViewById(R.id.settings_mobile);
        questionText = findViewById(R.id.settings_question);
        refreshInfo();
    }

    /**
     * An empty welbezo number shows not_set. A question_set of 1 shows settings_set, and any other
     * value shows not_set.
     */
    public void refreshInfo()
    {
        User user = UserSession.getInstance().getUser();
        if (TextDateUtils.isEmpty(user.getWeika_number()))
            nameText.setText(R.string.not_set);
        else {
            nameText.setText(user.getWeika_number());
        }
        mobileText.setText(user.getTel());

        if (user.getQuestion_set() == 1)
            questionText.setText(R.string.settings_set);
        else
            questionText.setText(R.string.not_set);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK)
        {
            refreshInfo();

            // Only a number change under 1007 is reported to the caller. Results from 1008 and
            // 1011 refresh this screen alone.
            if (requestCode == 1007) {
                setResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initViews();
    }

    public void showMobile(View v)
    {
        Intent mobileIntent = new Intent(this, SettingsMobileActivity.class);
        startActivityForResult(mobileIntent, 1008);
    }

    /**
     * The number can be set only once. When the session user already has one, a long toast is
     * shown and no screen is opened.
     */
    public void showName(View v)
    {
        User user = UserSession.getInstance().getUser();
        if (TextDateUtils.isEmpty(user.getWeika_number())) {
            Intent nameIntent = new Intent(this, SettingsNameActivity.class);
            startActivityForResult(nameIntent, 1007);
        }
        else
        {
            Toast.makeText(this, "您已经设置过微车友号", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Started without a request code, so returning from it does not refresh this screen.
     */
    public void showPassword(View v) {
        Intent passwordIntent = new Intent(this, SettingsPasswordActivity.class);
        startActivity(passwordIntent);
    }

    public void showQuestion(View v) {
        User user = UserSession.getInstance().getUser();

        // Opens the question screen only when question_set is 0; for any other value the click
        // does nothing.
        if (user.getQuestion_set() == 0)
        {
            Intent questionIntent = new Intent(this, SettingsQuestionActivity.class);
            startActivityForResult(questionIntent, 1011);
        }
    }
}
