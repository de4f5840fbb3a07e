/*
 * Reads the "unit" string from the JSON reply, maps it to a User with Gson, saves it through
 * UserRepository and posts a chat tab reload. A reply without "unit" throws JSONException, which
 * is printed, and then nothing is saved or reloaded. A failed request does nothing.
 */
package cn.com.welbezo.ui.home;

import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.JsonResponseHandler;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * unit/info for a chat partner missing locally: stores the user and refreshes the chat tab.
 */
class UnitResponseHandler extends JsonResponseHandler {

    final HomeActivity activity;

    UnitResponseHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(String response) {
        try {
            User user = new Gson().fromJson(new JSONObject(response).getString("unit"), User.class);
            UserRepository.getInstance().saveUser(user);
            // Posted after the save, so the reloaded chat list can find the partner.
            activity.runOnUiThread(new ChatTabRefresher(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleFailure(String response) {
    }
}
