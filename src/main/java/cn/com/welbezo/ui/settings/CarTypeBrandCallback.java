/*
 * Loads car brands into CarTypeActivity. It parses the reply's "brand" field as a brand array and
 * shows it in the brand adapter. Each brand then gets a null slot in brandTypeMap, which the brand
 * click listener fills with that brand's types on demand.
 */
package cn.com.welbezo.ui.settings;

import android.view.View;

import cn.com.welbezo.bean.CarBrand;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.http.JsonResponseHandler;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CarTypeBrandCallback extends JsonResponseHandler
{
    final CarTypeActivity activity;

    CarTypeBrandCallback(CarTypeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(String response)
    {
        activity.brandProgress.setVisibility(View.GONE);
        activity.brandList.setVisibility(View.VISIBLE);

        try
        {
            JSONObject json = new JSONObject(response);
            List<CarBrand> list = new Gson().fromJson(json.getString("brand"),
                    new CarBrandListTypeToken(this).getType());
            activity.brandAdapter.setBrands(list);

            // A new map drops any types cached for an earlier brand list, and a null value marks a
            // brand whose types are not fetched yet.
            activity.brandTypeMap = new HashMap<CarBrand, List<CarType>>();
            for (CarBrand brand : list)
                activity.brandTypeMap.put(brand, null);
            // -1 clears the selection, so a first tap on any brand, including position 0, is not
            // ignored as a repeat.
            activity.selectedBrand = -1;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void handleFailure(String response)
    {

    }
}
