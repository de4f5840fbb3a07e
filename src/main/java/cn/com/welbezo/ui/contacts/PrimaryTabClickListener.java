/*
 * Switches PurchaseServiceActivity to the primary tab by marking the tab states. Both the adapter
 * and shownCompanies point at the same primary list, which ServiceItemClickListener indexes by
 * position.
 */
package cn.com.welbezo.ui.contacts;

import android.view.View;

class PrimaryTabClickListener implements View.OnClickListener {
  final PurchaseServiceActivity activity;

  PrimaryTabClickListener(PurchaseServiceActivity purchaseServiceActivity) {
    this.activity = purchaseServiceActivity;
  }

  @Override
  public void onClick(View v) {
    activity.primaryTab.setSelected(true);
    activity.secondaryTab.setSelected(false);

    activity.companyAdapter.setCompanies(activity.primaryCompanies);
    activity.shownCompanies = activity.primaryCompanies;
  }
}
