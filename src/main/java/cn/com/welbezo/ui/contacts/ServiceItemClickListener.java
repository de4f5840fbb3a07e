/*
 * Opens company details for a tapped service row by looking the company up in shownCompanies. The
 * tab listeners and ServiceListResponseHandler keep that list equal to the adapter's, so positions
 * match rows.
 */
package cn.com.welbezo.ui.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {
  final PurchaseServiceActivity activity;

  ServiceItemClickListener(PurchaseServiceActivity purchaseServiceActivity) {
    this.activity = purchaseServiceActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent(activity, CompanyDetailsActivity.class);
    intent.putExtra("company_id", activity.shownCompanies.get(position).getId());
    activity.startActivity(intent);
  }
}
