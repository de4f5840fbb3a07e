/*
 * Receives the company list for one region, which is captured at construction. It hides the
 * company spinner, shows the list and parses the "company" field into companies.
 */
package cn.com.welbezo.ui.contacts;

import android.view.View;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.welbezo.bean.Company;
import cn.com.welbezo.http.JsonResponseHandler;

class CompanyListResponseHandler extends JsonResponseHandler {
  final CompanyActivity activity;
  final String regionName;

  CompanyListResponseHandler(CompanyActivity companyActivity, String region) {
    activity = companyActivity;
    regionName = region;
  }

  @Override
  public void handleSuccess(String response) {
    activity.companyProgress.setVisibility(View.GONE);
    activity.companyList.setVisibility(View.VISIBLE);

    JSONObject json;
    try {
      json = new JSONObject(response);

      List<Company> companies = new com.google.gson.Gson().fromJson(json.getString("company"),
          new CompanyListTypeToken(this).getType());

      // A late reply for a region no longer selected is only cached.
      if (regionName.equals(activity.regionAdapter.getItem(activity.selectedRegion))) {
        activity.companyAdapter.setCompanies(companies);
        // Scrolls back to the top so a newly chosen region does not open at the previous scroll
        // position.
        activity.companyList.setSelection(0);
      }

      // Caching happens whether or not the region is still selected. It replaces the null
      // placeholder that RegionResponseHandler put in for each region.
      activity.companyCache.put(regionName, companies);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void handleFailure(String response) {

  }
}
