// Stand-in for the styled-dialogs library's SimpleDialogFragment (title, message, up to three buttons).
package a.a.a.a.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

public class q extends BaseDialogFragment {
    static final String ARG_TITLE = "title";
    static final String ARG_MESSAGE = "message";
    static final String ARG_POSITIVE = "positive_button";
    static final String ARG_NEGATIVE = "negative_button";
    /** Text of the default button of a dialog given no button. */
    static final String DEFAULT_CLOSE_TEXT = "关闭";

    public q() {
    }

    public static u b(Context context, FragmentManager fragmentManager) {
        return new u(context, fragmentManager, q.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return build(new AlertDialog.Builder(getActivity())).create();
    }

    /** Sets title, message and buttons; subclasses may add a view (setView) to the builder. */
    protected AlertDialog.Builder build(AlertDialog.Builder builder) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        CharSequence title = args.getCharSequence(ARG_TITLE);
        CharSequence message = args.getCharSequence(ARG_MESSAGE);
        CharSequence positive = args.getCharSequence(ARG_POSITIVE);
        CharSequence negative = args.getCharSequence(ARG_NEGATIVE);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (positive == null && negative == null) {
            positive = DEFAULT_CLOSE_TEXT;
        }
        if (positive != null) {
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    e listener = getButtonListener();
                    if (listener != null) {
                        listener.a(getRequestCode());
                    }
                    dismiss();
                }
            });
        }
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    e listener = getButtonListener();
                    if (listener != null) {
                        listener.b(getRequestCode());
                    }
                    dismiss();
                }
            });
        }
        // No neutral button is built here, so e.c is never called from this stub, though the
        // library's dialog shows a neutral button when given its text.
        return builder;
    }
}
