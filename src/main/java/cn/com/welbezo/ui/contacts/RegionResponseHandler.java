/*
 * Sets up CompanyActivity once the region list arrives. It shows the region list, parses the
 * "region" field and fills the region adapter. It then resets the company cache with a null entry
 * per region, selects the first region, loads its companies and reveals the content layout.
 */
package cn.com.welbezo.ui.contacts;

import android.view.View;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.welbezo.http.JsonResponseHandler;

class RegionResponseHandler extends JsonResponseHandler {
  final CompanyActivity activity;

  RegionResponseHandler(CompanyActivity companyActivity) {
    this.activity = companyActivity;
  }

  @Override
  public void handleSuccess(String response) {
    activity.regionProgress.setVisibility(View.GONE);
    activity.regionList.setVisibility(View.VISIBLE);

    JSONObject json;
    try {
      json = new JSONObject(response);

      List<String> regions = new com.google.gson.Gson().fromJson(json.getString("region"),
          new RegionListTypeToken(this).getType());

      activity.regionAdapter.setAreas(regions);

      // A fresh map discards companies cached for any earlier region list.
      activity.companyCache = new HashMap<>();
      for (String region : regions) {
        activity.companyCache.put(region, null);
      }

      // Index 0 is set before loadCompanies, so that the reply for regions.get(0) matches the
      // selection checked in CompanyListResponseHandler.
      activity.selectedRegion = 0;
      activity.loadCompanies(regions.get(0));

      activity.contentLayout.setVisibility(View.VISIBLE);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void handleFailure(String response) {

  }
}
