/*
 * Handles the reply that comes before the image uploads. It reads a "token" from the JSON body and
 * starts one upload per file in the activity's imageFiles, each sent with that token. A failed
 * reply or a body without a token dismisses the pending dialog, and from there
 * CarAuthFileUploadCallback carries the flow on.
 */
package cn.com.welbezo.ui.settings;

import java.io.File;
import java.io.FileNotFoundException;

import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.http.JsonResponseHandler;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

// Car authentication submit upload callback
class CarAuthUploadCallback extends JsonResponseHandler
{
    final CarAuthActivity activity;

    CarAuthUploadCallback(CarAuthActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(String response)
    {
        String token = null;
        try
        {
            JSONObject json = new JSONObject(response);
            token = json.getString("token");

            // One callback instance serves every upload, so progress is tracked only through the
            // activity's shared fields, not per file.
            CarAuthFileUploadCallback callback = new CarAuthFileUploadCallback(this);
            // With an empty imageFiles no upload starts, so nothing reaches submitApply and the
            // pending dialog is left showing.
            for (File file : activity.imageFiles)
            {
                RequestParams params = new RequestParams();
                params.put("token", token);
                params.put("file", file);
                ApiClient.uploadFile(params, callback);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            activity.pendingDialog.dismiss();
        }
        catch (FileNotFoundException e)
        {
            // Thrown when a file cannot be opened for the request. The loop stops at that file,
            // and uploads already started keep running.
            e.printStackTrace();
        }
    }

    @Override
    public void handleFailure(String response)
    {
        activity.pendingDialog.dismiss();
    }
}
