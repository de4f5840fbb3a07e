/*
 * Handles the company list reply for AuthCompanyActivity. On success it hides the progress view
 * and shows the list. It then parses the whole body as a JSON array of companies with Gson, hands
 * the result to the activity's adapter and scrolls back to the first row.
 */
package cn.com.welbezo.ui.settings;

import android.view.View;

import java.util.List;

import cn.com.welbezo.bean.Company;
import cn.com.welbezo.http.JsonResponseHandler;

import com.google.gson.Gson;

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
        activity.progressView.setVisibility(View.GONE);
        activity.companyList.setVisibility(View.VISIBLE);

        List<Company> list = new Gson().fromJson(response,
                new AuthCompanyListTypeToken(this).getType());
        activity.companyAdapter.setCompanies(list);
        activity.companyList.setSelection(0);
    }

    /**
     * A failed request changes nothing, so the progress view stays visible and the list stays
     * hidden.
     */
    @Override
    public void handleFailure(String response)
    {

    }
}
