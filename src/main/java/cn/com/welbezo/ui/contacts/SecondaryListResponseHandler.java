package cn.com.welbezo.ui.contacts;

import cn.com.welbezo.http.JsonResponseHandler;

class SecondaryListResponseHandler extends JsonResponseHandler {
  final PurchaseServiceActivity activity;

  SecondaryListResponseHandler(PurchaseServiceActivity purchaseServiceActivity) {
    this.activity = purchaseServiceActivity;
  }

  /**
   * Only stores the list. It is displayed when the secondary tab is clicked.
   */
  @Override
  public void handleSuccess(String response) {
    com.a.a.j gson = new com.a.a.j();
    activity.secondaryCompanies = gson.a(response,
        new SecondaryListTypeToken(this).b());
  }

  @Override
  public void handleFailure(String response) {

  }
}
