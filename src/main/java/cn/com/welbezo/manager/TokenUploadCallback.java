/*
 * First reply handler of the upload chain. It takes the token from the token reply and sends it
 * with the file through ApiClient.uploadFile, passing itself to FileUploadCallback, which reads
 * the request fields kept here. Any failure dismisses the progress dialog and shows errorResId as
 * a long toast.
 */
package cn.com.welbezo.manager;

import android.content.Context;
import android.widget.Toast;

import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.http.JsonResponseHandler;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

class TokenUploadCallback extends JsonResponseHandler {
    /**
     * Package-private finals, so FileUploadCallback can read them through its parent reference.
     */
    final File file;
    final RequestParams params;
    final String paramName;
    final String uploadUrl;
    final JsonResponseHandler callback;
    final android.support.v4.app.DialogFragment progressDialog;
    final Context context;
    final int errorResId;
    final GroupAvatarLoader manager;

    TokenUploadCallback(GroupAvatarLoader groupAvatarLoader, File file, RequestParams p, String pn, String u, JsonResponseHandler jrh, android.support.v4.app.DialogFragment pd, Context ctx, int err) {
        super();
        manager = groupAvatarLoader;
        this.file = file;
        params = p;
        paramName = pn;
        uploadUrl = u;
        callback = jrh;
        progressDialog = pd;
        context = ctx;
        errorResId = err;
    }

    @Override
    public void handleSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing "token" throws JSONException, which ends the chain as a failed request does.
            String token = json.getString("token");
            // A fresh RequestParams rather than the caller's params, which only FileUploadCallback
            // uses.
            RequestParams requestParams = new RequestParams();
            requestParams.put("token", token);
            // Putting a File throws FileNotFoundException when the file cannot be found, and that
            // exception is caught below.
            requestParams.put("file", file);
            ApiClient.uploadFile(requestParams, new FileUploadCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
            handleFailure(response);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // handleFailure ignores its argument, so passing the token reply only fills the
            // parameter.
            handleFailure(response);
        }
    }

    @Override
    public void handleFailure(String response) {
        progressDialog.dismiss();
        Toast.makeText(context, errorResId, Toast.LENGTH_LONG).show();
    }
}
