/*
 * Configures a dialog's window with an animation style, full width, wrapped height and a y offset
 * at the display height. It then shows the dialog with outside-touch cancelling off.
 */
package cn.com.welbezo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import cn.com.welbezo.R;

public class DialogUtils {

	public static void showBottomDialog(Dialog mDialog, Activity mActivity) {
		Window window = mDialog.getWindow();
		window.setWindowAnimations(R.style.dialogAnimStyle);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		// Uses the display height in pixels as the y offset.
		lp.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Pushes the edited attributes to the dialog's window before it is shown.
		mDialog.onWindowAttributesChanged(lp);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}

}
