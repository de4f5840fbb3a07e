/*
 * Last step of the upload chain. It reads the filename field from the upload reply, adds it to the
 * caller's params under paramName and posts them to uploadUrl, so the caller's callback receives
 * that final response.
 */
package cn.com.welbezo.manager;

import android.widget.Toast;

import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class FileUploadCallback extends JsonResponseHandler {
    final TokenUploadCallback parent;

    FileUploadCallback(TokenUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void handleSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String file = json.getString("filename");
            parent.params.put(parent.paramName, file);
            ApiClient.post(parent.uploadUrl, parent.params, parent.callback);
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply without a filename ends the chain with the same dialog dismissal and toast
            // as a failed request.
            handleFailure(response);
        }
    }

    @Override
    public void handleFailure(String response) {
        parent.progressDialog.dismiss();
        Toast.makeText(parent.context, parent.errorResId, Toast.LENGTH_LONG).show();
    }
}
