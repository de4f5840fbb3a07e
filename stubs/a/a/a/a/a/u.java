// Stand-in for the styled-dialogs library's SimpleDialogBuilder (builder of q or an app subclass of q).
package a.a.a.a.a;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

public class u extends BaseDialogBuilder<u> {
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;

    /** fragmentClass: q or an app subclass of it (public, with a no-argument constructor). */
    public u(Context context, FragmentManager fragmentManager, Class<? extends q> fragmentClass) {
        super(context, fragmentManager, fragmentClass);
    }

    /** Title. */
    public u a(int titleResId) {
        title = text(titleResId);
        return this;
    }

    /** Title. */
    public u a(String title) {
        this.title = title;
        return this;
    }

    /** Message. */
    public u a(CharSequence message) {
        this.message = message;
        return this;
    }

    /** Message. */
    public u b(int messageResId) {
        message = text(messageResId);
        return this;
    }

    /** Positive button text. */
    public u c(int textResId) {
        positiveText = text(textResId);
        return this;
    }

    /** Negative button text. */
    public u e(int textResId) {
        negativeText = text(textResId);
        return this;
    }

    @Override
    protected Bundle prepareArguments() {
        Bundle args = new Bundle();
        args.putCharSequence(q.ARG_TITLE, title);
        args.putCharSequence(q.ARG_MESSAGE, message);
        args.putCharSequence(q.ARG_POSITIVE, positiveText);
        args.putCharSequence(q.ARG_NEGATIVE, negativeText);
        return args;
    }
}
