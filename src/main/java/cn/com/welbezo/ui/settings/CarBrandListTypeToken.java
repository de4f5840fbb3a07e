package cn.com.welbezo.ui.settings;

import cn.com.welbezo.bean.CarBrand;

import com.a.a.c.a_2;

import java.util.List;

/**
 * Holds List<CarBrand> in its superclass declaration, where it survives erasure, for the JSON
 * parse.
 */
class CarBrandListTypeToken extends a_2<List<CarBrand>>
{
    final CarTypeBrandCallback loadCallback;

    CarBrandListTypeToken(CarTypeBrandCallback loadCallback)
    {
        this.loadCallback = loadCallback;
    }
}
