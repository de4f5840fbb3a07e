/*
 * Asks the security question held in SessionState and posts the answer to account/verifyanswer
 * with the session phone number and verify code. SecurityQuestionTextWatcher, the editor action
 * listener and the key listener are each handed this activity. nextStep checks the button before
 * posting, and SecurityAnswerCallback receives the response together with the dialog.
 */
package cn.com.welbezo.ui.settings;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import a.a.a.a.a.d_2;
import a.a.a.a.a.f;

import cn.com.welbezo.R;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.ui.BaseActivity;

import com.loopj.android.http.RequestParams;

public class SecurityQuestionActivity extends BaseActivity implements d_2
{
    private TextView questionText;
    EditText answerInput;
    Button nextButton;
    /**
     * nextStep sends this field, not answerInput's text, so whatever last assigned it decides what
     * is posted.
     */
    String answer;
    private TextWatcher answerWatcher = new SecurityQuestionTextWatcher(this);

    @Override
    public void a(int requestCode)
    {
        // Only 2000 is handled, by cancelling ApiClient requests; any other code does nothing.
        switch (requestCode)
        {
	        case 2000:
	            ApiClient.cancelRequests();
	            break;
        }
    }

    @Override
    protected void initViews()
    {
        questionText = findViewById(R.id.security_question_content);
        answerInput = findViewById(R.id.security_question_answer);
        nextButton = findViewById(R.id.security_question_button);

        // The watcher is attached before anything else touches the input, so it sees every edit
        // the user makes.
        answerInput.addTextChangedListener(answerWatcher);
        questionText.setText(SessionState.getInstance().getSecurityQuestion());
        answerInput.setOnEditorActionListener(new SecurityEditorActionListener(this));
        answerInput.setOnKeyListener(new SecurityKeyListener(this));
    }

    public void nextStep(View v)
    {
        // Done and Enter call this too: go on only when the watcher has enabled the button.
        if (!nextButton.isEnabled())
            return;
    	DialogFragment progressDialog = f.a(this, getSupportFragmentManager())
				.a(R.string.security_question_loading)
				.a(true)
				.b(false)
				.d(2000)
				.d();
        
        RequestParams params = new RequestParams();
        // tel and code are not entered on this screen; both are read from SessionState at the
        // moment of sending.
        params.put("tel", SessionState.getInstance().getPhone());
        params.put("code", SessionState.getInstance().getVerifyCode());
        params.put("answer", answer);
        ApiClient.post("account/verifyanswer", params, new SecurityAnswerCallback(this, progressDialog));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);
        initViews();
    }
}
