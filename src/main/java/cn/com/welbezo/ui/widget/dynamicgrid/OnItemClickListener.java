/*
 * Declares callbacks for a click and a long click on a grid item.
 */
package cn.com.welbezo.ui.widget.dynamicgrid;

import android.view.View;

public interface OnItemClickListener {

	void onItemClick(View view, int position, long id);

	void onItemLongClick(View view, int position, long id);

}
