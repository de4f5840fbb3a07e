/*
 * Lets the user set the welbezo number. It shows the portrait, name and current number from the
 * session user and prefills the input, and confirm posts the trimmed input to
 * account/updateweikanumber. NameTextWatcher and the editor and key listeners are each handed this
 * activity. Through the e callbacks, b(2000) cancels pending requests and a(2005) closes the
 * screen.
 */
package cn.com.welbezo.ui.settings;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import a.a.a.a.a.e;
import a.a.a.a.a.f;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.utils.TextDateUtils;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SettingsNameActivity extends BaseActivity implements e
{
    private ImageView portraitImage;
    private TextView nameText;
    TextView accountText;
    EditText nameInput;
    Button confirmButton;
    /**
     * Set in initViews to the stored number. confirm declares a local of the same name, so it
     * never changes this field.
     */
    String weikaNumber;
    private TextWatcher nameWatcher = new NameTextWatcher(this);

    @Override
    public void a(int requestCode)
    {
        // 2005 closes the screen; any other code is ignored.
        switch (requestCode)
        {
	        case 2005:
	            finish();
	            break;
        }
    }

    @Override
    public void b(int requestCode)
    {
        switch (requestCode)
        {
	        // The case has no break, but nothing follows it.
	        case 2000:
	            ApiClient.cancelRequests();
        }
    }

    @Override
    public void c(int requestCode)
    {
    }

    public void confirm(View v)
    {
    	DialogFragment progressDialog = f.a(this, getSupportFragmentManager())
				.a(true)
				.b(false)
				.a(R.string.settings_name_progress)
				.d(2000)
				.d();

        // The input is trimmed before sending, so "  abc " is posted as "abc". The same trimmed
        // value goes to NameUpdateCallback.
        String weikaNumber = nameInput.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.put("weika_number", weikaNumber);
        ApiClient.post("account/updateweikanumber", params, new NameUpdateCallback(this, progressDialog, weikaNumber));
    }

    @Override
    protected void initViews()
    {
        portraitImage = findViewById(R.id.settings_name_portrait);
        nameText = findViewById(R.id.settings_name_name);
        accountText = findViewById(R.id.settings_name_account);
        nameInput = findViewById(R.id.settings_name_input);
        confirmButton = findViewById(R.id.settings_name_button);

        User user = UserSession.getInstance().getUser();

        ImageLoader.getInstance().displayImage(user.getPortrait(), portraitImage, GroupAvatarLoader.getInstance().getPortraitOptions());
        nameText.setText(user.getName());
        weikaNumber = user.getWeika_number();
        if (TextDateUtils.isEmpty(weikaNumber))
            accountText.setText(R.string.settings_name_not_setting);
        else {
            accountText.setText(weikaNumber);
        }
        nameInput.setText(weikaNumber);
        // The cursor is placed after the prefilled number, so typing continues at its end.
        nameInput.setSelection(nameInput.getText().length());

        // The watcher is attached after the prefill, so the setText above does not trigger it.
        nameInput.addTextChangedListener(nameWatcher);
        nameInput.setOnEditorActionListener(new NameEditorActionListener(this));
        nameInput.setOnKeyListener(new NameKeyListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_name);
        initViews();
    }
}
