/*
 * Handles taps in CompanyActivity's company list and branches on the activity's mode field to
 * either pick a company or open its details.
 */
package cn.com.welbezo.ui.contacts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.welbezo.bean.Company;
import cn.com.welbezo.manager.CarSelection;

class CompanyItemClickListener implements AdapterView.OnItemClickListener {
  final CompanyActivity activity;

  CompanyItemClickListener(CompanyActivity companyActivity) {
    this.activity = companyActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // In mode 1 the tapped company becomes the car selection and the activity returns RESULT_OK.
    // Other modes open the company's details.
    if (activity.mode == 1) {
      // The tapped company is stored in the CarSelection singleton. setResult comes before finish
      // so that a caller started for a result receives RESULT_OK.
      CarSelection.getInstance().setCompany(
          (Company) activity.companyAdapter.getItem(position));

      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    } else {
      Intent intent = new Intent(activity, CompanyDetailsActivity.class);
      // The id travels under the "company_id" extra, the same key ServiceItemClickListener uses to
      // open CompanyDetailsActivity.
      intent.putExtra("company_id", ((Company) activity.companyAdapter.getItem(position)).getId());
      activity.startActivity(intent);
    }
  }
}
