package cn.com.welbezo.ui.contacts;

import cn.com.welbezo.http.JsonResponseHandler;

class ServiceListResponseHandler extends JsonResponseHandler {
  final PurchaseServiceActivity activity;

  ServiceListResponseHandler(PurchaseServiceActivity purchaseServiceActivity) {
    this.activity = purchaseServiceActivity;
  }

  /**
   * The whole response is parsed as a company list rather than a named field. It fills the primary
   * tab, which is shown by default.
   */
  @Override
  public void handleSuccess(String response) {
    com.a.a.j gson = new com.a.a.j();
    activity.primaryCompanies = gson.a(response,
        new ServiceListTypeToken(this).b());

    activity.companyAdapter.setCompanies(activity.primaryCompanies);
    activity.shownCompanies = activity.primaryCompanies;
  }

  @Override
  public void handleFailure(String response) {

  }
}
