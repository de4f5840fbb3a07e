/*
 * One instance handles every upload of a batch; success and failure both bump uploadedCount and
 * call submitFeed, so the count still reaches photoFiles.size() when some uploads fail.
 */
package cn.com.welbezo.ui.event.feed;

import cn.com.welbezo.bean.feed.FeedUploadPicture;
import cn.com.welbezo.http.JsonResponseHandler;

class PictureUploadCallback extends JsonResponseHandler {

	final UploadTokenCallback callback;

	PictureUploadCallback(UploadTokenCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleSuccess(String data) {
		callback.activity.uploadedCount++;
		FeedUploadPicture uploadResult = new com.google.gson.Gson().fromJson(data,
				FeedUploadPicture.class);
		callback.activity.uploadedPictures.add(uploadResult);
		callback.activity.submitFeed();
	}

	@Override
	public void handleFailure(String data) {
		callback.activity.uploadedCount++;
		callback.activity.submitFeed();
	}
}
