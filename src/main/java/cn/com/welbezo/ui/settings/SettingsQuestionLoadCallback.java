/*
 * Fills the question picker of SettingsQuestionActivity. The reply body is a JSON array of
 * strings: its first item becomes the input's hint, and all items back the spinner. A listener
 * copies whichever item is chosen into the input. A failed load shows a toast and closes the
 * activity.
 */
package cn.com.welbezo.ui.settings;

import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.http.JsonResponseHandler;

import com.google.gson.Gson;

import java.util.List;

class SettingsQuestionLoadCallback extends JsonResponseHandler
{
    final SettingsQuestionActivity activity;
    final DialogFragment loadingDialog;

    SettingsQuestionLoadCallback(SettingsQuestionActivity activity, DialogFragment loadingDialog)
    {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void handleSuccess(String response)
    {
        loadingDialog.dismiss();

        List<String> list = new Gson().fromJson(response, new SettingsQuestionListTypeToken(this).getType());

        // An empty array makes get(0) throw IndexOutOfBoundsException before the spinner is set
        // up.
        activity.questionInput.setHint(list.get(0));

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.questionSpinner.setAdapter(adapter);
        // The listener gets this same adapter, so it reads questions from the list bound to the
        // spinner.
        activity.questionSpinner.setOnItemSelectedListener(new SettingsQuestionSpinnerListener(this, adapter));
    }

    @Override
    public void handleFailure(String response)
    {
        loadingDialog.dismiss();
        Toast.makeText(activity, R.string.settings_question_get_failed, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
