/*
 * Reaches HomeActivity through the listener's activity field. The reply's "unit" string is parsed
 * into a User, which is then saved as a friend.
 */
package cn.com.welbezo.ui.home;

import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.JsonResponseHandler;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user who accepted the invitation becomes a friend; the contacts tab reloads when showing.
 */
class UserInfoCallback extends JsonResponseHandler {
    final ContactEventListener listener;

    UserInfoCallback(ContactEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleSuccess(String response) {
        try {
            User user = new Gson().fromJson(new JSONObject(response).getString("unit"), User.class);
            // Set locally before saving, so the stored user is a friend whatever the reply said.
            user.setIs_friend(1);
            UserRepository.getInstance().saveUser(user);
            // Tab 1 is contacts; on any other tab only the saved record changes.
            if (listener.activity.currentTab == 1) {
                listener.activity.refreshCurrentTab();
            }
        } catch (JSONException e) {
            // A reply without "unit" ends here, and nothing is saved.
            e.printStackTrace();
        }
    }

    @Override
    public void handleFailure(String response) {
    }
}
