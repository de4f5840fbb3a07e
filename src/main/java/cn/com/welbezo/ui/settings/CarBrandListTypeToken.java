/*
 * Captures the generic type List<CarBrand> so Gson can turn a JSON array into a typed brand list;
 * the callback passed in is only stored.
 */
package cn.com.welbezo.ui.settings;

import cn.com.welbezo.bean.CarBrand;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CarBrandListTypeToken extends TypeToken<List<CarBrand>>
{
    final CarTypeBrandCallback loadCallback;

    CarBrandListTypeToken(CarTypeBrandCallback loadCallback)
    {
        this.loadCallback = loadCallback;
    }
}
