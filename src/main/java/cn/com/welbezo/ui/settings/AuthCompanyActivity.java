/*
 * Lists the companies for one car brand. It wires a CompanyAdapter and a CompanySelectListener to
 * the list, then requests company/getbycarbrand with the brand id from the intent and hands the
 * response to AuthCompanyLoadCallback.
 */
package cn.com.welbezo.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.welbezo.R;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.contacts.adapter.CompanyAdapter;

import com.loopj.android.http.RequestParams;

public class AuthCompanyActivity extends BaseActivity {
    ListView companyList;
    CompanyAdapter companyAdapter;
    View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_company);
        initViews();
    }

    @Override
    protected void initViews() {
        progressView = findViewById(R.id.company_progress);
        companyList = findViewById(R.id.company_list);
        companyAdapter = new CompanyAdapter(this);
        companyList.setAdapter(companyAdapter);
        companyList.setOnItemClickListener(new CompanySelectListener(this));

        // CarAuthActivity passes the brand id of the selected type; a missing extra sends id 0.
        int brandId = getIntent().getIntExtra("brand_id", 0);

        // The request starts as soon as the views exist, so the list stays empty until the
        // response is handled.
        RequestParams params = new RequestParams();
        params.put("id", brandId);
        ApiClient.get("company/getbycarbrand", params, new AuthCompanyLoadCallback(this));
    }

}
