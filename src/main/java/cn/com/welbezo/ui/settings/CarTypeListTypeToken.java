package cn.com.welbezo.ui.settings;

import cn.com.welbezo.bean.CarType;

import com.a.a.c.a_2;

import java.util.List;

/**
 * Holds List<CarType> in its superclass declaration, where it survives erasure, for the JSON
 * parse.
 */
class CarTypeListTypeToken extends a_2<List<CarType>>
{
    final CarTypeModelCallback loadCallback;

    CarTypeListTypeToken(CarTypeModelCallback loadCallback)
    {
        this.loadCallback = loadCallback;
    }
}
