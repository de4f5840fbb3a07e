/*
 * Watches both the question and answer fields of SettingsQuestionActivity. On each change it
 * copies their trimmed text onto the activity and enables the save button only when both are
 * non-empty. Example: a question "pet?" with an answer of only spaces leaves the button disabled.
 */
package cn.com.welbezo.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.welbezo.utils.TextDateUtils;

class QuestionTextWatcher implements TextWatcher {

    final SettingsQuestionActivity activity;

    QuestionTextWatcher(SettingsQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.question = activity.questionInput.getText().toString().trim();
        activity.answer = activity.answerInput.getText().toString().trim();
        if (!TextDateUtils.isEmpty(activity.question) && !TextDateUtils.isEmpty(activity.answer)) {
            activity.saveButton.setEnabled(true);
        } else {
            activity.saveButton.setEnabled(false);
        }
    }
}
