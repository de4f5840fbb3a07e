// Stand-in for the styled-dialogs library's BaseDialogBuilder (common builder of f and q dialogs).
package a.a.a.a.a;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public abstract class BaseDialogBuilder<T extends BaseDialogBuilder<T>> {
    public static final int DEFAULT_REQUEST_CODE = -42;
    private static final String TAG = "simple_dialog";

    protected final Context context;
    protected final FragmentManager fragmentManager;
    protected final Class<? extends BaseDialogFragment> fragmentClass;
    private boolean cancelable = true;
    private boolean cancelableOnTouchOutside = true;
    private int requestCode = DEFAULT_REQUEST_CODE;

    protected BaseDialogBuilder(Context context, FragmentManager fragmentManager,
            Class<? extends BaseDialogFragment> fragmentClass) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.fragmentClass = fragmentClass;
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    /** Title, message, button texts ... of the concrete dialog. */
    protected abstract Bundle prepareArguments();

    /** Whether Back cancels the dialog. */
    public T a(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    /** Whether a touch outside cancels the dialog. */
    public T b(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
        return self();
    }

    /** Request code handed to the host's callbacks. */
    public T d(int requestCode) {
        this.requestCode = requestCode;
        return self();
    }

    /** Creates the dialog fragment, shows it into the fragment manager and returns it. */
    public DialogFragment d() {
        Bundle args = prepareArguments();
        args.putInt(BaseDialogFragment.ARG_REQUEST_CODE, requestCode);
        args.putBoolean(BaseDialogFragment.ARG_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        BaseDialogFragment fragment = (BaseDialogFragment) Fragment.instantiate(context, fragmentClass.getName(), args);
        fragment.setCancelable(cancelable);
        fragment.show(fragmentManager, TAG);
        return fragment;
    }

    protected CharSequence text(int resId) {
        return context.getText(resId);
    }
}
