/*
 * Turns the hot car types response into the grid of RegisterFollowActivity: the brand value of the
 * JSON body is parsed by Gson into a CarType list and given to the activity's carTypeAdapter.
 */
package cn.com.welbezo.ui.register;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.http.JsonResponseHandler;

import com.google.gson.Gson;

class HotTypeCallback extends JsonResponseHandler {

	HotTypeCallback(RegisterFollowActivity activity) {
		this.activity = activity;
	}

	final RegisterFollowActivity activity;

	@Override
	public void handleSuccess(String response) {
		try {
			final JSONObject json = new JSONObject(response);
			// getString throws JSONException when brand is absent, and the catch below only prints
			// it, so the adapter keeps its earlier contents.
			final String brand = json.getString("brand");

			final List<CarType> hotCarTypes =
					new Gson().<List<CarType>> fromJson(brand, new CarTypeListTypeToken(this).getType());

			activity.carTypeAdapter.updateCarTypes(hotCarTypes);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleFailure(String response) {
	}

}
