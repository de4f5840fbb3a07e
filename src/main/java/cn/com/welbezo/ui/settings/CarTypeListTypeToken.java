/*
 * Captures the generic type List<CarType> so Gson can turn a JSON array into a typed car type
 * list; the callback passed in is only stored.
 */
package cn.com.welbezo.ui.settings;

import cn.com.welbezo.bean.CarType;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CarTypeListTypeToken extends TypeToken<List<CarType>>
{
    final CarTypeModelCallback loadCallback;

    CarTypeListTypeToken(CarTypeModelCallback loadCallback)
    {
        this.loadCallback = loadCallback;
    }
}
