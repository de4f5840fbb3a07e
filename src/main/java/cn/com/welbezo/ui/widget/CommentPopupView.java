/*
 * Inflates popup_comment once in the constructor and keeps its text field. Callers place getView
 * in their popup, read or reset the text, and call scrollToEnd to start typing; the activity is
 * kept only for the keyboard.
 */
package cn.com.welbezo.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.com.welbezo.R;
import cn.com.welbezo.utils.KeyboardUtils;

/**
 * Content of the comment popup: a text field and the send button (R.id.comment_send).
 */
public class CommentPopupView {

    private final Activity activity;
    private final View view;
    private final EditText editText;

    public CommentPopupView(Activity activity) {
        this.activity = activity;
        // Inflated with a null parent, so the root's layout attributes are ignored and the
        // container it is added to sets its size.
        view = activity.getLayoutInflater().inflate(R.layout.popup_comment, null);
        editText = view.findViewById(R.id.comment_input);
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
        // Resets the text only; focus and keyboard stay as they are.
        editText.setText("");
    }

    /** Focuses the field with the cursor after the text and opens the keyboard. */
    public void scrollToEnd() {
        editText.requestFocus();
        editText.setSelection(editText.length());
        KeyboardUtils.showKeyboard(activity, editText);
    }
}
