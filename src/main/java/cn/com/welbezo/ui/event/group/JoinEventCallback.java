/*
 * Receives the join-event response. On success it closes the progress dialog and finishes
 * JoinEventActivity with RESULT_OK so the caller can react. On failure it only closes the dialog.
 */
package cn.com.welbezo.ui.event.group;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import cn.com.welbezo.http.JsonResponseHandler;

class JoinEventCallback extends JsonResponseHandler {

    final DialogFragment progressDialog;
    final JoinEventActivity activity;

    JoinEventCallback(JoinEventActivity activity, DialogFragment progressDialog) {
        super();
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void handleSuccess(String content) {
        progressDialog.dismiss();
        // The result is set before finish so the launching activity receives RESULT_OK in
        // onActivityResult.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void handleFailure(String content) {
        // The activity stays open, so the user can correct the fields and submit again.
        progressDialog.dismiss();
    }

}
