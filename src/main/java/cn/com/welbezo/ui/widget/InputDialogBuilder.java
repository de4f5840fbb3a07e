/*
 * Each setter forwards its value to the base builder's one-letter method and returns this, so
 * calls chain. show returns the DialogFragment that d() gives back. The constructor passes
 * InputDialogFragment.class to the base builder.
 */
package cn.com.welbezo.ui.widget;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Builder of InputDialogFragment, with named setters over the simple-dialog builder.
 */
public class InputDialogBuilder extends a.a.a.a.a.u {

    /**
     * Package-private: code outside this package gets a builder from
     * InputDialogFragment.createBuilder.
     */
    InputDialogBuilder(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager, InputDialogFragment.class);
    }

    public InputDialogBuilder setTitle(int titleResId) {
        a(titleResId);
        return this;
    }

    public InputDialogBuilder setPositiveButtonText(int textResId) {
        c(textResId);
        return this;
    }

    public InputDialogBuilder setNegativeButtonText(int textResId) {
        e(textResId);
        return this;
    }

    public InputDialogBuilder setRequestCode(int requestCode) {
        // d is overloaded: here d(int) receives the request code, while show calls d() with no
        // argument.
        d(requestCode);
        return this;
    }

    public DialogFragment show() {
        return d();
    }
}
