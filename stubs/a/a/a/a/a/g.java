// Stand-in for the styled-dialogs library's ProgressDialogBuilder.
package a.a.a.a.a;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

public class g extends BaseDialogBuilder<g> {
    private CharSequence message;

    public g(Context context, FragmentManager fragmentManager, Class<? extends f> fragmentClass) {
        super(context, fragmentManager, fragmentClass);
    }

    /** Message next to the spinner. */
    public g a(int messageResId) {
        message = text(messageResId);
        return this;
    }

    public g a(String message) {
        this.message = message;
        return this;
    }

    @Override
    protected Bundle prepareArguments() {
        Bundle args = new Bundle();
        args.putCharSequence(f.ARG_MESSAGE, message);
        return args;
    }
}
