/*
 * build adds a single-line EditText with a Done action to the dialog the base class builds, so
 * input exists only after the dialog is built. Before then getInputText returns an empty string.
 * Done has an effect only once setCallback has been called.
 */
package cn.com.welbezo.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.welbezo.manager.ActionCallback;

/**
 * Simple dialog with one text field. The IME "done" action calls the callback; the buttons reach
 * the host activity like any simple dialog's.
 */
public class InputDialogFragment extends a.a.a.a.a.q implements TextView.OnEditorActionListener {

    private EditText input;
    /**
     * Optional; while it is null, Done is not consumed.
     */
    private ActionCallback callback;

    public static InputDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new InputDialogBuilder(context, fragmentManager);
    }

    @Override
    protected AlertDialog.Builder build(AlertDialog.Builder builder) {
        input = new EditText(getActivity());
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener(this);
        // The base build runs first, then the field becomes the dialog's view.
        return super.build(builder).setView(input);
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public String getInputText() {
        return input == null ? "" : input.getText().toString();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only Done with a callback set returns true; any other action returns false and is left
        // to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE && callback != null) {
            callback.onDone();
            return true;
        }
        return false;
    }
}
