/*
 * Replaces the activity's user with the "unit" object from the server reply, saves it to
 * UserRepository and redraws the profile. The saved copy is what a later open of this profile
 * draws at once, and a JSONException is only printed.
 */
package cn.com.welbezo.ui.contacts;

import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class UserDetailsResponseHandler extends JsonResponseHandler {
  final UserDetailsActivity activity;

  UserDetailsResponseHandler(UserDetailsActivity userDetailsActivity) {
    this.activity = userDetailsActivity;
  }

  @Override
  public void handleSuccess(String response) {
    JSONObject json;
    try {
      json = new JSONObject(response);
      activity.user = new com.google.gson.Gson().fromJson(json.getString("unit"),
          User.class);
      UserRepository.getInstance().saveUser(activity.user);

      activity.showUserInfo();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void handleFailure(String response) {

  }
}
