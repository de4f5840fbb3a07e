/*
 * Hides or shows the soft keyboard through the system InputMethodManager.
 */
package cn.com.welbezo.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	public static void hideKeyboard(Activity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token, so hiding is skipped.
        View view = activity.getCurrentFocus();
		if (view != null) {
			// HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED showing.
			inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static void showKeyboard(Activity activity, View view) {
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT marks the request as not made directly by the user.
		inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
	
}
