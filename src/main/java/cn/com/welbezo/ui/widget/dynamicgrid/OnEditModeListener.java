/*
 * Declares a callback told whether edit mode is now on.
 */
package cn.com.welbezo.ui.widget.dynamicgrid;

public interface OnEditModeListener {

	public abstract void onEditModeChanged(boolean isOnEditMode);

}
