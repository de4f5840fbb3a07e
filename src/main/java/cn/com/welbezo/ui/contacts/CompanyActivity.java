/*
 * Two-pane company browser: the region list is requested from the server at creation. Selecting a
 * region fills the company list, either from an in-memory per-region cache or by a request. The
 * response handlers and click listeners receive the activity and work on its package-private
 * fields and on loadCompanies. mode is read from the intent before initViews, so it is set before
 * any listener can run.
 */
package cn.com.welbezo.ui.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.Company;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.contacts.adapter.AreaAdapter;
import cn.com.welbezo.ui.contacts.adapter.CompanyAdapter;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Regions on the left, the selected region's companies on the right. Extra "mode" 1 picks a
 * company for the car selection; otherwise a company opens its details.
 */
public class CompanyActivity extends BaseActivity {
    /**
     * 0 when the caller gives no "mode" extra.
     */
    int mode;
    AreaAdapter regionAdapter;
    CompanyAdapter companyAdapter;
    int selectedRegion;
    /**
     * Keyed by the region string; once a region has an entry, loadCompanies serves it without a
     * request.
     */
    Map<String, List<Company>> companyCache = new HashMap<String, List<Company>>();
    View regionProgress;
    View companyProgress;
    View contentLayout;
    ListView regionList;
    ListView companyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        mode = getIntent().getIntExtra("mode", 0);
        initViews();
        // Sent after initViews so the region adapter and progress views already exist when the
        // reply arrives.
        ApiClient.get("company/regionlist", null, new RegionResponseHandler(this));
    }

    @Override
    protected void initViews() {
        regionProgress = findViewById(R.id.region_progress);
        companyProgress = findViewById(R.id.company_progress);
        contentLayout = findViewById(R.id.company_content);
        regionList = findViewById(R.id.region_list);
        companyList = findViewById(R.id.company_list);
        regionAdapter = new AreaAdapter(this);
        regionList.setAdapter(regionAdapter);
        regionList.setOnItemClickListener(new RegionItemClickListener(this));
        companyAdapter = new CompanyAdapter(this);
        companyList.setAdapter(companyAdapter);
        companyList.setOnItemClickListener(new CompanyItemClickListener(this));
    }

    /**
     * Shows the cached companies of a region, or requests them.
     */
    void loadCompanies(String region) {
        List<Company> companies = companyCache.get(region);
        if (companies != null) {
            companyAdapter.setCompanies(companies);
            // Scrolls back to the top, since the list may have been scrolled while showing another
            // region.
            companyList.setSelection(0);
            return;
        }
        // The progress view replaces the list until the reply comes back.
        companyProgress.setVisibility(View.VISIBLE);
        companyList.setVisibility(View.GONE);
        RequestParams params = new RequestParams();
        params.put("region", region);
        // The handler is given the region with the activity, so the reply stays tied to the region
        // that started it.
        ApiClient.get("company/getbyregion", params, new CompanyListResponseHandler(this, region));
    }
}
