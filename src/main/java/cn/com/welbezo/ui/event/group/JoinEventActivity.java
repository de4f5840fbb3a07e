/*
 * Lets a user sign up for a group event. It reads the event id from the launching intent, checks
 * the contact and count fields, and posts them with the note to the join endpoint. The response
 * goes to JoinEventCallback, which closes the progress dialog and, on success, ends this activity
 * with RESULT_OK.
 */
package cn.com.welbezo.ui.event.group;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cn.com.welbezo.R;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.utils.KeyboardUtils;
import cn.com.welbezo.utils.TextDateUtils;

/**
 * 报名参加俱乐部的活动
 *
 */
public class JoinEventActivity extends FragmentActivity {

    /**
     * 活动ID
     */
    private int eventId;

    /**
     * 联系方式
     */
    private EditText contactEdit;

    /**
     * 参赛人数
     */
    private EditText countEdit;

    /**
     * 备注
     */
    private EditText noteEdit;

    /**
     * <p/>
     * 初始化UI
     */
    private void initViews() {
        contactEdit = findViewById(R.id.group_event_join_contact_text);
        countEdit = findViewById(R.id.group_event_join_count_text);
        noteEdit = findViewById(R.id.group_event_join_note_text);
    }

    /**
     * 报名参加活动
     *
     * @param view
     */
    public void joinEvent(View view) {
        String contact = contactEdit.getText().toString();
        String count = countEdit.getText().toString();
        String note = noteEdit.getText().toString();

        // Checks run in order and stop at the first failure: empty contact, then a contact that
        // fails the phone check, then an empty count. The note may be empty. The keyboard is
        // hidden first so the toast stays visible.
        if (TextDateUtils.isEmpty(contact)) {
            KeyboardUtils.hideKeyboard(this);
            Toast.makeText(this, R.string.register_phone_hint, Toast.LENGTH_LONG).show();

        } else if (!TextDateUtils.isValidPhone(contact)) {
            KeyboardUtils.hideKeyboard(this);
            Toast.makeText(this, R.string.phone_error_title, Toast.LENGTH_LONG).show();

        } else if (TextDateUtils.isEmpty(count)) {
            KeyboardUtils.hideKeyboard(this);
            Toast.makeText(this, R.string.group_event_join_count_empty, Toast.LENGTH_LONG).show();

        } else {
            // The returned DialogFragment is handed to the callback, which dismisses it on both
            // success and failure.
            DialogFragment progressDialog = a.a.a.a.a.f.a(this, getSupportFragmentManager()).a(true).b(false)
                    .a(R.string.group_event_join_progress).d();

            RequestParams params = new RequestParams();
            params.put("activity_id", eventId);
            params.put("tel", contact);
            // Count goes out as the raw text typed, not converted to a number.
            params.put("count", count);
            params.put("remark", note);
            // Sent asynchronously; this method returns at once, and the result arrives in
            // JoinEventCallback.
            ApiClient.post("group/joinactivity", params, new JoinEventCallback(this, progressDialog));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_join_event);
        // Defaults to -1 when the intent carries no "event_id"; that value is then posted as
        // activity_id unchanged.
        eventId = getIntent().getIntExtra("event_id", -1);
        initViews();
    }

}
