/*
 * Holds the name text view of one area row so reused rows skip the lookup.
 */
package cn.com.welbezo.ui.contacts.adapter;

import android.widget.TextView;

class AreaViewHolder {

	TextView name;
	
	AreaViewHolder() {}
}
