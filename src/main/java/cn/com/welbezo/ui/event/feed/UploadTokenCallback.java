/*
 * Takes the upload token from the reply and starts one upload per file in photoFiles. All uploads
 * share one PictureUploadCallback, whose counting lets submitFeed publish after the last reply.
 */
package cn.com.welbezo.ui.event.feed;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.http.ApiClient;

class UploadTokenCallback extends JsonResponseHandler {

	final NewFeedActivity activity;

	UploadTokenCallback(NewFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			String token = jsonObject.getString("token");
			PictureUploadCallback callback = new PictureUploadCallback(this);
			for (File pictureFile : activity.photoFiles) {
				// Each file gets its own params carrying the same token.
				RequestParams param = new RequestParams();
				param.put("token", token);
				param.put("file", pictureFile);
				ApiClient.uploadFile(param, callback);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleFailure(String data) {
	}
}
