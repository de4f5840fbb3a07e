/*
 * Screen for setting the security question and answer. On creation it wires QuestionTextWatcher to
 * both fields and sets Done and Enter listeners on the answer field. It then at once requests
 * account/safequestion, with SettingsQuestionLoadCallback and a loading chain. save posts the
 * trimmed question and answer to account/safeanswer; a finishes on tag 2005 and b cancels pending
 * ApiClient requests on tag 2000.
 */
package cn.com.welbezo.ui.settings;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import a.a.a.a.a.e;
import a.a.a.a.a.f;

import cn.com.welbezo.R;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;

import com.loopj.android.http.RequestParams;

public class SettingsQuestionActivity extends BaseActivity implements e {

    EditText questionInput;
    EditText answerInput;
    Spinner questionSpinner;
    Button saveButton;

    String question;
    String answer;

    /**
     * A single watcher serves both inputs, so editing either one re-checks the save button.
     */
    private TextWatcher textWatcher = new QuestionTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_question);
        initViews();
    }

    @Override
    protected void initViews() {
        questionInput = findViewById(R.id.settings_question_set);
        answerInput = findViewById(R.id.settings_answer_set);
        questionSpinner = findViewById(R.id.settings_question_spinner);
        saveButton = findViewById(R.id.settings_question_button);

        questionInput.addTextChangedListener(textWatcher);
        answerInput.addTextChangedListener(textWatcher);
        answerInput.setOnEditorActionListener(new SettingsQuestionEditorListener(this));
        answerInput.setOnKeyListener(new SettingsQuestionKeyListener(this));

        // This chain passes a(false) and no d(2000), unlike the one in save, so it does not carry
        // the 2000 tag that b acts on.
        DialogFragment dialog = f.a(this, getSupportFragmentManager())
                .a(R.string.settings_question_loading)
                .a(false)
                .b(false)
                .d();

        // The null params mean this request sends no parameters.
        ApiClient.get("account/safequestion", null,
                new SettingsQuestionLoadCallback(this, dialog));
    }

    /**
     * save re-reads both fields itself instead of using the values QuestionTextWatcher stored, so
     * it sends what the inputs hold at the moment of the call.
     */
    public void save(View v) {
        question = questionInput.getText().toString().trim();
        answer = answerInput.getText().toString().trim();

        // Tagged 2000, the tag on which b calls ApiClient.cancelRequests.
        DialogFragment dialog = f.a(this, getSupportFragmentManager())
                .a(R.string.settings_question_set_progress)
                .a(true)
                .b(false)
                .d(2000)
                .d();

        RequestParams params = new RequestParams();
        params.put("question", question);
        params.put("answer", answer);

        ApiClient.post("account/safeanswer", params,
                new SettingsQuestionSubmitCallback(this, dialog));

    }

    /**
     * 2005 finishes the screen; any other tag is ignored.
     */
    @Override
    public void a(int tag) {
        switch (tag) {
            case 2005:
                finish();
                break;
        }
    }

    @Override
    public void b(int tag) {
        switch (tag) {
            case 2000:
                ApiClient.cancelRequests();
                break;
        }
    }

    @Override
    public void c(int tag) {

    }
}
