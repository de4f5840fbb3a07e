/*
 * Declares callbacks for when a grid item is selected and when it moves.
 */
package cn.com.welbezo.ui.widget.dynamicgrid;

public interface DragCallback {
	public void onItemSelected(int position);
	public void onItemMoved(int oldPosition, int newPosition);
}
