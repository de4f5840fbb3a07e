package cn.com.welbezo.ui.settings;

import android.view.View;

import java.util.List;

import cn.com.welbezo.bean.Company;
import cn.com.welbezo.http.JsonResponseHandler;

import com.a.a.j;

class AuthCompanyLoadCallback extends JsonResponseHandler
{
    final AuthCompanyActivity activity;

    AuthCompanyLoadCallback(AuthCompanyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(String response)
    {
        // Swaps the progress view for the list before parsing.
        activity.progressView.setVisibility(View.GONE);
        activity.companyList.setVisibility(View.VISIBLE);

        List<Company> list = new j().a(response,
                new AuthCompanyListTypeToken(this).b());
        activity.companyAdapter.setData(list);
        // Jumps back to the first company after the data is replaced.
        activity.companyList.setSelection(0);
    }

    @Override
    public void handleFailure(String response)
    {

    }
}
