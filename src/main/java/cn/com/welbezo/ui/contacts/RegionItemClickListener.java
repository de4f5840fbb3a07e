/*
 * Loads companies for a tapped region only when it differs from the currently selected one.
 */
package cn.com.welbezo.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

class RegionItemClickListener implements AdapterView.OnItemClickListener {
  final CompanyActivity activity;

  RegionItemClickListener(CompanyActivity companyActivity) {
    this.activity = companyActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (position != activity.selectedRegion) {
      activity.loadCompanies((String) activity.regionAdapter.getItem(position));

      // CompanyListResponseHandler compares its region against the item at this index to decide
      // whether to display its reply.
      activity.selectedRegion = position;
    }
  }
}
