package cn.com.welbezo.ui.contacts;

import cn.com.welbezo.http.JsonResponseHandler;

class ServiceListResponseHandler extends JsonResponseHandler {
  final PurchaseServiceActivity activity;

  ServiceListResponseHandler(PurchaseServiceActivity purchaseServiceActivity) {
    this.activity = purchaseServiceActivity;
  }

  /**
   * The whole response is parsed as a company list rather than a named field. It fills the primary
   * tab, which is shown by default, and is displayed only while that tab is selected.
   */
  @Override
  public void handleSuccess(String response) {
    com.google.gson.Gson gson = new com.google.gson.Gson();
    activity.primaryCompanies = gson.fromJson(response,
        new ServiceListTypeToken(this).getType());

    if (activity.primaryTab.isSelected()) {
      activity.companyAdapter.setCompanies(activity.primaryCompanies);
      activity.shownCompanies = activity.primaryCompanies;
    }
  }

  @Override
  public void handleFailure(String response) {

  }
}
