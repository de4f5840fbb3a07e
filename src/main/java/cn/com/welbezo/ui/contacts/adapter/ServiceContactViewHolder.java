/*
 * Holds the portrait, name, company and role label views of one service contact row.
 */
package cn.com.welbezo.ui.contacts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ServiceContactViewHolder {
	ImageView portrait;
	TextView name;
	TextView company;
	TextView type;
	
	ServiceContactViewHolder() {
	}
	
}
