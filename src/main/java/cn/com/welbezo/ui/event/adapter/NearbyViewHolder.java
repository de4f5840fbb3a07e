/*
 * Holds the child views of one nearby row, looked up once in NearbyAdapter.getView and kept in the
 * row's tag.
 */
package cn.com.welbezo.ui.event.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NearbyViewHolder {
	TextView name, bio, distance, followText, approveText,followLabel,approveLabel;
	ImageView avatar,gender;
	View layout;
	
	final NearbyAdapter adapter;
	NearbyViewHolder(NearbyAdapter nearbyAdapter) {
		adapter = nearbyAdapter;
	}
}
