/*
 * Edits one profile field chosen by modify_mode: mode 0 edits the name, and mode 2 edits the bio
 * with a 30-character limit. Other modes get no title setup and no request field. Saving shows a
 * progress dialog and posts account/updateprofile, passing the dialog and the entered text to
 * ModifyProfileCallback. A text watcher keeps the save button enabled only while the input is
 * non-empty.
 */
package cn.com.welbezo.ui.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;

import com.loopj.android.http.RequestParams;

public class ModifyActivity extends BaseActivity implements a.a.a.a.a.e {
	EditText input;
	Button saveButton;

	private TextView titleText;
	private TextView hintText;

	int mode;

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			if (s.length() > 0) {
				saveButton.setEnabled(true);
			} else {
				saveButton.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(Editable arg0) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify);
		mode = getIntent().getIntExtra("modify_mode", 0);
		initViews();

	}

	@Override
	protected void initViews() {
		titleText = findViewById(R.id.modify_title);
		input = findViewById(R.id.modify_text);
		hintText = findViewById(R.id.modify_hint_text);
		saveButton = findViewById(R.id.modify_button);
		// The watcher is added before setText, so prefilling the current value already sets the
		// button: enabled for non-empty text and disabled for empty text.
		input.addTextChangedListener(textWatcher);
		input.setText(getIntent().getStringExtra("modify_content"));
		// Puts the cursor at the end of the prefilled text.
		input.setSelection(input.getText().length());
		input.setOnEditorActionListener(new ModifyEditorActionListener(this));
		input.setOnKeyListener(new ModifyKeyListener(this));

		switch (mode) {
			case 0:
				titleText.setText(R.string.modify_name_title);
				input.setHint(R.string.modify_name);
				hintText.setText(R.string.modify_name_hint);
				break;
			case 2:
				titleText.setText(R.string.signature);
				input.setHint(R.string.input_bio);
				// The length limit applies only in bio mode; name mode sets no filter here.
				InputFilter[] filters = { new InputFilter.LengthFilter(30) };
				input.setFilters(filters);
				hintText.setVisibility(View.GONE);
				break;
		}
	}

	public void save(View button) {
		String inputText = input.getText().toString();
		RequestParams params = new RequestParams();
		// For modes other than 0 and 2, params stays empty but the request is still posted.
		switch (mode) {
			case 0:
				params.put("name", inputText);
				break;
			case 2:
				params.put("bio", inputText);
				break;
        }

        // A new dialog is built on each save, using the same builder chain as CarAuthActivity but
        // with the text set first.
        android.support.v4.app.DialogFragment progressDialog = a.a.a.a.a.f.a(this, getSupportFragmentManager())
                .a(R.string.profile_updating).a(true).b(false).d(2000).d();

        ApiClient.post("account/updateprofile", params,
                new ModifyProfileCallback(this, progressDialog, inputText));
	}

	@Override
	public void c(int type) {
	}

	@Override
	public void b(int type) {
		switch (type) {
		case 2000:
			ApiClient.cancelRequests();
			break;
		}
	}

	@Override
	public void a(int type) {
		// Type 2005 closes the screen.
		switch (type) {
		case 2005:
			finish();
			break;
		}
	}

}
