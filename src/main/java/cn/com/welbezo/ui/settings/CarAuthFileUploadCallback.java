/*
 * Counts each finished image upload for CarAuthActivity and records the server file name when the
 * reply carries one. After every reply, success or failure, it asks the activity to submit the
 * application.
 */
package cn.com.welbezo.ui.settings;

import cn.com.welbezo.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

// Car authentication file upload callback
class CarAuthFileUploadCallback extends JsonResponseHandler
{
    final CarAuthUploadCallback uploadCallback;

    CarAuthFileUploadCallback(CarAuthUploadCallback uploadCallback)
    {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void handleSuccess(String response)
    {
        // The count rises before the body is parsed, so a reply with a bad body still counts as
        // finished.
        ++uploadCallback.activity.uploadedCount;

        try
        {
            JSONObject json = new JSONObject(response);
            String filePath = json.getString("filename");
            // A body without "filename" throws before this add, so filePaths can hold fewer
            // entries than uploadedCount.
            uploadCallback.activity.filePaths.add(filePath);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        uploadCallback.activity.submitApply();
    }

    @Override
    public void handleFailure(String response)
    {
        ++uploadCallback.activity.uploadedCount;
        uploadCallback.activity.submitApply();
    }
}
