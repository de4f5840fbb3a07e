package cn.com.welbezo.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.chat.ChatManager;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.manager.ConfirmListener;
import cn.com.welbezo.manager.PreferenceHelper;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.home.HomeActivity;

/**
 * Launcher. Restores the last logged-in user and opens HomeActivity after the chat login;
 * otherwise opens LoginActivity.
 */
public class WelcomeActivity extends BaseActivity implements ConfirmListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        long userId = PreferenceHelper.getInstance().getLastLoginId();
        if (userId > 0) {
            // The id-only user comes first: the database file is named after it.
            UserSession.getInstance().setUser(new User(userId));
            User user = UserRepository.getInstance().getUser(userId);
            if (user != null) {
                UserSession.getInstance().setUser(user);
                ChatManager.getInstance().login(this);
                return;
            }
        }
        onCancel();
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        finish();
    }

    @Override
    public void onConfirm() {
        open(HomeActivity.class);
    }

    @Override
    public void onCancel() {
        open(LoginActivity.class);
    }
}
