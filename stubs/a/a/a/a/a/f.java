// Stand-in for the styled-dialogs library's ProgressDialogFragment (spinner with a message).
package a.a.a.a.a;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

public class f extends BaseDialogFragment {
    static final String ARG_MESSAGE = "message";

    public f() {
    }

    public static g a(Context context, FragmentManager fragmentManager) {
        return new g(context, fragmentManager, f.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getArguments() == null ? null : getArguments().getCharSequence(ARG_MESSAGE));
        return dialog;
    }
}
