/*
 * Declares a single callback fired when items have been reordered.
 */
package cn.com.welbezo.ui.widget.dynamicgrid;

public interface OnReorderListener {

	public abstract void onReorder();

}
