/*
 * Handles a tap on a company in AuthCompanyActivity's list. The tapped adapter item becomes the
 * company of the shared CarSelection instance, and the activity sets RESULT_OK and finishes.
 */
package cn.com.welbezo.ui.settings;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import cn.com.welbezo.bean.Company;
import cn.com.welbezo.manager.CarSelection;

class CompanySelectListener implements AdapterView.OnItemClickListener {

    final AuthCompanyActivity activity;

    CompanySelectListener(AuthCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast assumes every item in companyAdapter is a Company.
        Company company = (Company) activity.companyAdapter.getItem(position);
        CarSelection.getInstance().setCompany(company);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
