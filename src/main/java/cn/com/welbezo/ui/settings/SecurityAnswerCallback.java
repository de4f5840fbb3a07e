/*
 * Handles the reply to checking a security answer. A success body equal to "verifyanswer succeed"
 * registers the activity with SessionState, keeps the typed answer there and opens
 * RegisterResetPasswordActivity. Any other success body, and any failure, runs the same q.b chain
 * with the question-failed string. The loading dialog is dismissed first in every case.
 */
package cn.com.welbezo.ui.settings;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import a.a.a.a.a.q;

import cn.com.welbezo.R;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.ui.register.RegisterResetPasswordActivity;

class SecurityAnswerCallback extends JsonResponseHandler {

    final SecurityQuestionActivity activity;
    final DialogFragment loadingDialog;

    SecurityAnswerCallback(SecurityQuestionActivity activity, DialogFragment loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void handleSuccess(String content) {
        loadingDialog.dismiss();

        // An HTTP success with any other text is handled exactly like a failure.
        if (content.equals("verifyanswer succeed")) {
            // The Intent below carries no extras; the answer reaches the next screen only through
            // SessionState, and both calls run before the reset screen starts.
            SessionState.getInstance().addActivity(activity);
            SessionState.getInstance().setSecurityAnswer(activity.answer);

            Intent intent = new Intent(activity, RegisterResetPasswordActivity.class);
            activity.startActivity(intent);

        } else {
            q.b(activity, activity.getSupportFragmentManager())
                    .a(R.string.hint)
                    .b(R.string.register_question_failed)
                    .d();
        }
    }

    @Override
    public void handleFailure(String content) {
        loadingDialog.dismiss();

        q.b(activity, activity.getSupportFragmentManager())
                .a(R.string.hint)
                .b(R.string.register_question_failed)
                .d();
    }
}
