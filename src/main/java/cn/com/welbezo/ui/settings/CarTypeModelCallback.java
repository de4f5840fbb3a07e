/*
 * Receives the car types for one brand, as requested by CarTypeBrandClickListener. When parsing
 * succeeds, it caches the list in brandTypeMap under that brand. It updates the type panel only
 * when that brand is still the selected one.
 */
package cn.com.welbezo.ui.settings;

import android.view.View;

import cn.com.welbezo.bean.CarBrand;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.http.JsonResponseHandler;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CarTypeModelCallback extends JsonResponseHandler
{
    final CarTypeBrandClickListener listener;
    final CarBrand brand;

    CarTypeModelCallback(CarTypeBrandClickListener listener, CarBrand brand)
    {
        this.listener = listener;
        this.brand = brand;
    }

    @Override
    public void handleSuccess(String response)
    {
        // A late reply for a brand that is no longer open is only cached, not shown.
        final boolean open = listener.activity.selectedBrand >= 0
                && listener.activity.brandAdapter.getItem(listener.activity.selectedBrand) == brand;
        // open compares by object identity with the brand this request was made for. When
        // selectedBrand is -1, the check short-circuits before getItem is called.
        if (open)
        {
            listener.activity.typeProgress.setVisibility(View.GONE);
            listener.activity.typeList.setVisibility(View.VISIBLE);
        }

        try
        {
            JSONObject json = new JSONObject(response);
            // The types arrive under the reply's "brand" key, the same key CarTypeBrandCallback
            // reads the brands from.
            List<CarType> list = new Gson().fromJson(json.getString("brand"),
                    new CarTypeListTypeToken(this).getType());
            if (open)
            {
                listener.activity.typeAdapter.setTypes(list);
                listener.activity.typeList.setSelection(0);
            }

            // The list is cached even when the brand is not open, so a later tap on that brand
            // shows it without a new request.
            listener.activity.brandTypeMap.put(brand, list);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // A bad body caches nothing, so the entry stays null and the brand is fetched again
            // the next time it is selected.
            if (open)
                listener.activity.typeAdapter.setTypes(new ArrayList<CarType>());
        }
    }

    /**
     * On failure the progress view stays visible for the open brand. The null cache entry means
     * the types are requested again once the brand is selected anew after another one.
     */
    @Override
    public void handleFailure(String response)
    {

    }
}
