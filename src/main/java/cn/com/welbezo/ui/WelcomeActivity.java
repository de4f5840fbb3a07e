/*
 * Decides the first screen from the stored last login id. With a stored user it starts the chat
 * login, passing itself as the ConfirmListener. onConfirm then refreshes the user from unit/info
 * and opens Home, and every failure path calls onCancel, which opens the login screen. open
 * finishes this screen so Back never returns to it.
 */
package cn.com.welbezo.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.chat.ChatManager;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.ConfirmListener;
import cn.com.welbezo.manager.PreferenceHelper;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.home.HomeActivity;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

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
        // 0 or the -1 written by logout means no remembered user.
        if (userId > 0) {
            // The id-only user comes first: the database file is named after it.
            UserSession.getInstance().setUser(new User(userId));
            // A null result means the id is remembered but no record is stored locally, so the
            // user must log in again.
            User user = UserRepository.getInstance().getUser(userId);
            if (user != null) {
                UserSession.getInstance().setUser(user);
                ChatManager.getInstance().login(this);
                // Without this return, onCancel below would also open the login screen.
                return;
            }
        }
        onCancel();
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        // Finishing removes the launcher from the back stack.
        finish();
    }

    /** The stored user lacks the fields the database keeps none of (brand_follow ...): unit/info brings them. */
    @Override
    public void onConfirm() {
        RequestParams params = new RequestParams();
        // The id comes from the user restored in onCreate.
        params.put("unit_id", String.valueOf(UserSession.getInstance().getUser().getId()));
        ApiClient.get("unit/info", params, new JsonResponseHandler() {
            @Override
            public void handleSuccess(String response) {
                try {
                    // Same id as the session user, so loadUser keeps the open database and stores
                    // the fuller record.
                    UserSession.getInstance().loadUser(new JSONObject(response).getString("unit"), true);
                    open(HomeActivity.class);
                } catch (JSONException e) {
                    // A reply without a unit string falls back to the login screen.
                    onCancel();
                }
            }

            @Override
            public void handleFailure(String response) {
                onCancel();
            }
        });
    }

    @Override
    public void onCancel() {
        open(LoginActivity.class);
    }
}
