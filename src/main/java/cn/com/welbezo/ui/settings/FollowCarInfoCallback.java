/*
 * Parses the car-info response for SettingsFollowActivity with Gson. It then reads the apply
 * object's "4s" field, a JSON string holding a Company, and attaches it to the parsed apply. The
 * finally block stores the apply on the activity, copies the follows onto the session user and
 * refreshes the screen, so that part runs even when the company step throws.
 */
package cn.com.welbezo.ui.settings;

import cn.com.welbezo.bean.CarInfo;
import cn.com.welbezo.bean.Company;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.UserSession;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class FollowCarInfoCallback extends JsonResponseHandler {

    final SettingsFollowActivity activity;

    FollowCarInfoCallback(SettingsFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(String content) {
        Gson gson = new Gson();
        CarInfo info = gson.fromJson(content, CarInfo.class);
        try {
            JSONObject json = new JSONObject(content);
            // "4s" is read with getString, so it must arrive as a string of JSON, which is parsed
            // a second time into a Company.
            Company company = gson.fromJson(json.getJSONObject("apply").getString("4s"), Company.class);
            info.getApply().setCompany(company);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            activity.carApply = info.getApply();
            UserSession.getInstance().getUser().setBrand_follow(info.getFollows());
            activity.refreshInfo();
        }
    }

    @Override
    public void handleFailure(String content) {
        // do nothing
    }
}
