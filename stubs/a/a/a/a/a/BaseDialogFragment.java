// Stand-in for the styled-dialogs library's BaseDialogFragment (common part of the f and q dialogs).
package a.a.a.a.a;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
    static final String ARG_REQUEST_CODE = "request_code";
    static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_oto";

    private boolean attached;
    private boolean dismissPending;

    public int getRequestCode() {
        Bundle args = getArguments();
        return args == null ? BaseDialogBuilder.DEFAULT_REQUEST_CODE
                : args.getInt(ARG_REQUEST_CODE, BaseDialogBuilder.DEFAULT_REQUEST_CODE);
    }

    /** The object that receives the callbacks: the target fragment if any, else the activity. */
    protected Object getListenerHost() {
        return getTargetFragment() != null ? getTargetFragment() : getActivity();
    }

    protected e getButtonListener() {
        Object host = getListenerHost();
        return host instanceof e ? (e) host : null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attached = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && getArguments() != null) {
            dialog.setCanceledOnTouchOutside(isCancelable()
                    && getArguments().getBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, true));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dismissPending) {
            dismissPending = false;
            super.dismiss();
        }
    }

    /** Cancel goes to d_2.a when the host implements it, otherwise to e.b. */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Object host = getListenerHost();
        if (host instanceof d_2) {
            ((d_2) host).a(getRequestCode());
        } else if (host instanceof e) {
            ((e) host).b(getRequestCode());
        }
    }

    /** Does nothing once the fragment is no longer added (r7 would throw); before it is added, dismisses on start. */
    @Override
    public void dismiss() {
        if (isAdded()) {
            super.dismiss();
        } else if (!attached) {
            dismissPending = true;
        }
    }
}
