/*
 * Keeps SecurityQuestionActivity.answer in step with the trimmed answer field and enables the next
 * button only while that text is non-empty. This stored answer is what SecurityAnswerCallback puts
 * into SessionState on success, so it holds the last edit.
 */
package cn.com.welbezo.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.welbezo.utils.TextDateUtils;

class SecurityQuestionTextWatcher implements TextWatcher {

    final SecurityQuestionActivity activity;

    SecurityQuestionTextWatcher(SecurityQuestionActivity activity) {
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
        activity.answer = activity.answerInput.getText().toString().trim();
        if (!TextDateUtils.isEmpty(activity.answer)) {
            activity.nextButton.setEnabled(true);
        } else {
            activity.nextButton.setEnabled(false);
        }
    }
}
