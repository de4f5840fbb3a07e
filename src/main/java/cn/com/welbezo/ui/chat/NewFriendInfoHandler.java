/*
 * Handles the user-info reply requested when a friend invitation is accepted. The user is parsed
 * with Gson from the JSON text under "unit", marked as a friend and stored locally.
 */
package cn.com.welbezo.ui.chat;

import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.JsonResponseHandler;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the user whose invitation was accepted as a friend.
 */
class NewFriendInfoHandler extends JsonResponseHandler {
    @Override
    public void handleSuccess(String response) {
        try {
            User user = new Gson().fromJson(new JSONObject(response).getString("unit"), User.class);
            // Set before saving so the stored user counts as a friend.
            user.setIs_friend(1);
            UserRepository.getInstance().saveUser(user);
        } catch (JSONException e) {
            // A reply without "unit" is only printed; nothing is saved.
            e.printStackTrace();
        }
    }

    @Override
    public void handleFailure(String response) {
    }
}
