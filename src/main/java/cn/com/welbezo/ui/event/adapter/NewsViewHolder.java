/*
 * Holds the picture, title and time views of one news row, filled in NewsAdapter.getView.
 */
package cn.com.welbezo.ui.event.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
	ImageView picture;
	TextView title;
	TextView time;
}
