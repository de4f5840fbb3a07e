/*
 * Responds to a brand tap in CarTypeActivity. It records the tapped position and slides the type
 * panel in if it is hidden. It then shows that brand's types from brandTypeMap, or, when the
 * cached value is null, requests "brand/gettypebybrand" with a CarTypeModelCallback that fills the
 * cache. In mode 2 the brand is also stored in CarSelection.
 */
package cn.com.welbezo.ui.settings;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.CarBrand;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.CarSelection;

import com.loopj.android.http.RequestParams;

import java.util.List;

class CarTypeBrandClickListener implements AdapterView.OnItemClickListener
{
    final CarTypeActivity activity;

    CarTypeBrandClickListener(CarTypeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view,
                            final int position, long id)
    {
        // Ignore repeated selection of the brand
        if (position == activity.selectedBrand)
            return;

        // Stored before any request is sent, so the reply callback can check whether its brand is
        // still the selected one.
        activity.selectedBrand = position;
        // typeVisible guards the slide-in so the animation plays only when the panel goes from
        // hidden to shown, not on every brand tap.
        if (!activity.typeVisible)
        {
            activity.typeVisible = true;
            activity.typeView.setVisibility(View.VISIBLE);
            activity.typeView.startAnimation(
                    AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_right));
        }

        final CarBrand item = (CarBrand) activity.brandAdapter.getItem(position);
        if (activity.modeSelect == 2)
            CarSelection.getInstance().setBrand(item);

        // A brand absent from the map also yields null, so it is fetched just like an uncached
        // brand.
        List<CarType> list = activity.brandTypeMap.get(item);
        // For example, the first tap on a brand finds null and fetches. Tapping another brand and
        // then this one again after its reply arrives shows the cached list with no request.
        if (list == null)
        {
            activity.typeProgress.setVisibility(View.VISIBLE);
            activity.typeList.setVisibility(View.GONE);

            RequestParams params = new RequestParams();
            params.put("brand", item.getName());
            ApiClient.get("brand/gettypebybrand", params, new CarTypeModelCallback(this, item));
        }
        else
        {
            activity.typeProgress.setVisibility(View.GONE);
            activity.typeList.setVisibility(View.VISIBLE);

            activity.typeAdapter.setTypes(list);
            activity.typeList.setSelection(0);
        }
    }
}
