/*
 * Keeps the HotTypeCallback it was built with in parent; the List<CarType> type itself comes from
 * the generic superclass.
 */
package cn.com.welbezo.ui.register;

import cn.com.welbezo.bean.CarType;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassed so Gson keeps the generic List<CarType> type at runtime.
 */
class CarTypeListTypeToken extends TypeToken<List<CarType>> {
	
	final HotTypeCallback parent;

	CarTypeListTypeToken(HotTypeCallback parent) {
		this.parent = parent;
	}
}
