/*
 * Finishes the car authentication submit, and both outcomes first dismiss the pending dialog.
 * Success sets RESULT_OK and shows a hint dialog with the waiting message. Failure shows a long
 * toast asking the user to retry later.
 */
package cn.com.welbezo.ui.settings;

import android.app.Activity;
import android.widget.Toast;

import a.a.a.a.a.q;
import a.a.a.a.a.u;

import cn.com.welbezo.R;
import cn.com.welbezo.http.JsonResponseHandler;

// Car authentication submit callback
class CarAuthSubmitCallback extends JsonResponseHandler
{
    final CarAuthActivity activity;

    CarAuthSubmitCallback(CarAuthActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(String response)
    {
        activity.pendingDialog.dismiss();

        // The result is set before the dialog appears, so the caller receives OK whenever this
        // activity later finishes.
        activity.setResult(Activity.RESULT_OK);
        u dialog = q
                .b(activity, activity.getSupportFragmentManager())
                .a(R.string.hint)
                .b(R.string.auth_waiting)
                .d(2005);
        dialog.c(R.string.sure).d();
    }

    @Override
    public void handleFailure(String response)
    {
        activity.pendingDialog.dismiss();

        Toast.makeText(activity, "提交认证申请失败，请稍后重试...", Toast.LENGTH_LONG).show();
    }
}
