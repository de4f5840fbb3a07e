/*
 * Parses the whole response body as a company list for the secondary tab. It does not touch the
 * adapter, so the list appears only once that tab is clicked.
 */
package cn.com.welbezo.ui.contacts;

import cn.com.welbezo.http.JsonResponseHandler;

class SecondaryListResponseHandler extends JsonResponseHandler {
  final PurchaseServiceActivity activity;

  SecondaryListResponseHandler(PurchaseServiceActivity purchaseServiceActivity) {
    this.activity = purchaseServiceActivity;
  }

  @Override
  public void handleSuccess(String response) {
    com.google.gson.Gson gson = new com.google.gson.Gson();
    activity.secondaryCompanies = gson.fromJson(response,
        new SecondaryListTypeToken(this).getType());
  }

  @Override
  public void handleFailure(String response) {

  }
}
