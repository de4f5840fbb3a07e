package cn.com.welbezo.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.com.welbezo.R;

/**
 * Content of the comment popup: a text field and the send button (R.id.comment_send).
 */
public class CommentPopupView {

    private final View view;
    private final EditText editText;

    public CommentPopupView(Activity activity) {
        view = activity.getLayoutInflater().inflate(R.layout.popup_comment, null);
        editText = (EditText) view.findViewById(R.id.comment_input);
    }

    public View getView() {
        return view;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getContent() {
        return editText.getText().toString();
    }

    public void clearContent() {
        editText.setText("");
    }

    /** Focuses the field with the cursor after the text and opens the keyboard. */
    public void scrollToEnd() {
        editText.requestFocus();
        editText.setSelection(editText.length());
        ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, 0);
    }
}
