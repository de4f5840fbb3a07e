/*
 * Switches PurchaseServiceActivity to the secondary tab. Both the adapter and shownCompanies point
 * at secondaryCompanies, so a tapped position maps to the company shown there.
 */
package cn.com.welbezo.ui.contacts;

import android.view.View;

class SecondaryTabClickListener implements View.OnClickListener {
  final PurchaseServiceActivity activity;

  SecondaryTabClickListener(PurchaseServiceActivity purchaseServiceActivity) {
    this.activity = purchaseServiceActivity;
  }

  @Override
  public void onClick(View v) {
    activity.secondaryTab.setSelected(true);
    activity.primaryTab.setSelected(false);

    activity.companyAdapter.setCompanies(activity.secondaryCompanies);
    activity.shownCompanies = activity.secondaryCompanies;
  }
}
