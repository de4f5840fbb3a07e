/*
 * Shows one company, reached through the "company_id" extra. A loading view is shown first, then a
 * titled two-page pager filled from a company/detail request. initViews runs before the request,
 * so the views and pager adapter exist when CompanyDetailsResponseHandler uses these
 * package-private fields.
 */
package cn.com.welbezo.ui.contacts;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.contacts.adapter.CompanyPagerAdapter;

import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.TitlePageIndicator;

/**
 * One company (extra "company_id"): its service staff and its details, on two pages.
 */
public class CompanyDetailsActivity extends BaseActivity {
    View loadingView;
    View contentView;
    TextView titleText;
    CompanyPagerAdapter companyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);
        initViews();
        RequestParams params = new RequestParams();
        // The intent must carry extras. The id is read as an Object and turned into text with
        // String.valueOf, so a caller may pass it as a number or as a string.
        params.put("company_id", String.valueOf(getIntent().getExtras().get("company_id")));
        ApiClient.get("company/detail", params, new CompanyDetailsResponseHandler(this));
    }

    @Override
    protected void initViews() {
        loadingView = findViewById(R.id.company_details_loading);
        contentView = findViewById(R.id.company_details_content);
        titleText = findViewById(R.id.company_details_title);
        ViewPager pager = findViewById(R.id.company_details_pager);
        companyAdapter = new CompanyPagerAdapter(getSupportFragmentManager(), this);
        pager.setAdapter(companyAdapter);
        ((TitlePageIndicator) findViewById(R.id.company_details_indicator)).setViewPager(pager);
    }
}
