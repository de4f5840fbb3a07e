/*
 * Fills a company details screen from a JSON reply. It swaps the loading view for the content view
 * with a slide-in animation, then parses the "company" and "operator" fields with Gson. Every
 * parsed user is marked as role 1 before the company and users go to the adapter. A JSONException
 * is only printed, leaving the content view shown but unfilled.
 */
package cn.com.welbezo.ui.contacts;

import android.view.View;
import android.view.animation.AnimationUtils;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.Company;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.http.JsonResponseHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CompanyDetailsResponseHandler extends JsonResponseHandler {
  final CompanyDetailsActivity activity;

  CompanyDetailsResponseHandler(CompanyDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleSuccess(final String response) {
    activity.loadingView.setVisibility(View.GONE);

    activity.contentView.setVisibility(View.VISIBLE);
    activity.contentView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_right));

    JSONObject json;
    try {
      json = new JSONObject(response);
      Company company = new com.google.gson.Gson().fromJson(json.getString("company"), Company.class);

      // The type token keeps the generic List<User> type available at runtime, so Gson builds User
      // elements for the "operator" array.
      List<User> managers = new com.google.gson.Gson().fromJson(json.getString("operator"),
          new UserListTypeToken(this).getType());
      for (User manager : managers) {
        manager.setRole(1);
      }

      activity.titleText.setText(company.getName());

      activity.companyAdapter.setCompanyAndUsers(company, managers);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void handleFailure(String response) {

  }
}
