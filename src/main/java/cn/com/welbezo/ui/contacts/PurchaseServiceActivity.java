/*
 * Two tabs of car service companies share one list view and one adapter. Both lists are requested
 * at creation, type 0 and type 1, and each reply goes to its own handler. shownCompanies refers to
 * the current tab's list; it starts at the primary one to match the primary tab marked selected.
 * Tab and row listeners receive the activity and work on its package-private fields.
 */
package cn.com.welbezo.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.Company;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.contacts.adapter.PurchaseCompanyAdapter;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Car service companies in two tabs (company/servicelist type 0 and 1); a row opens its details.
 */
public class PurchaseServiceActivity extends BaseActivity implements View.OnClickListener {
    View primaryTab;
    View secondaryTab;
    PurchaseCompanyAdapter companyAdapter;
    // Empty until each reply, so a tab tapped early shows an empty list.
    List<Company> primaryCompanies = new ArrayList<Company>();
    List<Company> secondaryCompanies = new ArrayList<Company>();
    /**
     * Starts as the same object as primaryCompanies, matching the tab selected in initViews.
     */
    List<Company> shownCompanies = primaryCompanies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_service);
        initViews();

        RequestParams params = new RequestParams();
        params.put("type", 0);
        ApiClient.get("company/servicelist", params, new ServiceListResponseHandler(this));
        // Each call gets its own params object, so the two requests carry type 0 and type 1
        // separately.
        params = new RequestParams();
        params.put("type", 1);
        ApiClient.get("company/servicelist", params, new SecondaryListResponseHandler(this));
    }

    @Override
    protected void initViews() {
        primaryTab = findViewById(R.id.purchase_tab_primary);
        secondaryTab = findViewById(R.id.purchase_tab_secondary);
        primaryTab.setOnClickListener(new PrimaryTabClickListener(this));
        secondaryTab.setOnClickListener(new SecondaryTabClickListener(this));
        // Only the primary tab starts selected, in step with shownCompanies.
        primaryTab.setSelected(true);

        companyAdapter = new PurchaseCompanyAdapter(this);
        ListView listView = findViewById(R.id.purchase_company_list);
        listView.setAdapter(companyAdapter);
        listView.setOnItemClickListener(new ServiceItemClickListener(this));
        findViewById(R.id.purchase_by_region).setOnClickListener(this);
    }

    // All companies by region.
    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, CompanyActivity.class));
    }
}
